/*
 * JAXB field binding of one referential motif: its code and its label.
 */
package fr.ixneria.certificatmedical.v3;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;

import lombok.Getter;

/**
 * Motif du référentiel des motifs.
 */
@Getter
@XmlAccessorType(XmlAccessType.FIELD)
public class MotifUnique {

    private String code;

    private String libelle;

}
