/*
 * Root "requeteAAT" request bound by field, holding one string map per operation: referentiel for
 * ReferentielHandler, transmettre for TransmissionHandler and cerfa for CerfaHandler. The getters
 * return the live maps, which the handlers change in place.
 */
package com.raltafen.clm.aat.v3.model;

import com.raltafen.clm.cnam.core.MetadataAdapter;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import java.util.Map;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "requeteAAT")
public class AATRequest {
    /**
     * Each map is converted by MetadataAdapter; a map whose element is absent from the XML stays
     * null.
     */
    @XmlJavaTypeAdapter(MetadataAdapter.class)
    private Map<String, String> referentiel;

    @XmlJavaTypeAdapter(MetadataAdapter.class)
    private Map<String, String> transmettre;

    @XmlJavaTypeAdapter(MetadataAdapter.class)
    private Map<String, String> cerfa;

    public Map<String, String> getReferentiel() {
        return referentiel;
    }

    public Map<String, String> getTransmettre() {
        return transmettre;
    }

    public Map<String, String> getCerfa() {
        return cerfa;
    }

    public void setReferentiel(Map<String, String> referentiel) {
        this.referentiel = referentiel;
    }

    public void setTransmettre(Map<String, String> transmettre) {
        this.transmettre = transmettre;
    }

    public void setCerfa(Map<String, String> cerfa) {
        this.cerfa = cerfa;
    }
}
