/*
 * Field-bound holder for repeated "Motifs" elements as MotifUnique items. It has no setters, so
 * its values come only from unmarshalling.
 */
package com.raltafen.clm.aat.v3.model;

import fr.ixneria.certificatmedical.v3.MotifUnique;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;

import java.util.List;

@XmlAccessorType(XmlAccessType.FIELD)
public class GetListeMotifsReturn {
    @XmlElement(name = "Motifs")
    private List<MotifUnique> motifs;

    public List<MotifUnique> getMotifs() {
        return motifs;
    }
}
