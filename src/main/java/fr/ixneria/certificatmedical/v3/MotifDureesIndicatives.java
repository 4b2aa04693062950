/*
 * JAXB field binding of a motif code with its indicative stop duration, both kept as text.
 */
package fr.ixneria.certificatmedical.v3;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;

import lombok.Getter;

/**
 * Durée indicative d'arrêt pour un motif.
 */
@Getter
@XmlAccessorType(XmlAccessType.FIELD)
public class MotifDureesIndicatives {

    private String code;

    private String duree;

}
