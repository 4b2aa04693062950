/*
 * Root "reponseAAT" bound by field and filled by the handlers: the two file paths by
 * ReferentielHandler, the result by TransmissionHandler. Fields that no handler sets stay null.
 */
package com.raltafen.clm.aat.v3.model;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "reponseAAT")
public class AATResponse {

    private String cheminMotifs;
    private String cheminDurees;
    /**
     * Set even when the transmission reports an error, so it can carry the error code and message
     * back.
     */
    private AATResult result;

    public String getCheminMotifs() {
        return cheminMotifs;
    }

    public void setCheminMotifs(String cheminMotifs) {
        this.cheminMotifs = cheminMotifs;
    }

    public String getCheminDurees() {
        return cheminDurees;
    }

    public void setCheminDurees(String cheminDurees) {
        this.cheminDurees = cheminDurees;
    }

    public AATResult getResult() {
        return result;
    }

    public void setResult(AATResult result) {
        this.result = result;
    }

}
