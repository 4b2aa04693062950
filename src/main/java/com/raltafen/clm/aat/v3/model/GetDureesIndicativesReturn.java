/*
 * Field-bound holder for a version string and a list of MotifDureesIndicatives, mapped to the
 * elements "Version" and "MotifDureesIndicatives". It has getters only, so its values come only
 * from unmarshalling.
 */
package com.raltafen.clm.aat.v3.model;

import fr.ixneria.certificatmedical.v3.MotifDureesIndicatives;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;

import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)
public class GetDureesIndicativesReturn {
    @XmlElement(name = "Version")
    private String version;

    @XmlElement(name = "MotifDureesIndicatives")
    private List<MotifDureesIndicatives> motifDureesIndicatives;

    public String getVersion() {
        return version;
    }

    public List<MotifDureesIndicatives> getMotifDureesIndicatives() {
        return motifDureesIndicatives;
    }
}
