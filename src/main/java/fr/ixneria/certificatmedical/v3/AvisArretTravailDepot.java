/*
 * JAXB field binding of the deposited notice carried inside the acknowledgement, exposed through
 * getters only; the dates stay XML calendars.
 */
package fr.ixneria.certificatmedical.v3;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;

import javax.xml.datatype.XMLGregorianCalendar;

import lombok.Getter;

/**
 * Avis d'arrêt de travail déposé, tel que le téléservice AAT l'accuse.
 */
@Getter
@XmlAccessorType(XmlAccessType.FIELD)
public class AvisArretTravailDepot {

    private String identification;

    private String type;

    private String nature;

    private XMLGregorianCalendar dateDepot;

    private XMLGregorianCalendar dateCreation;

    /**
     * The element is named NIR in upper case; without this annotation JAXB would expect nir.
     */
    @XmlElement(name = "NIR")
    private String nir;

    private String nomFamille;

    private String prenom;

    /**
     * Likewise bound to the upper-case element ORGIR.
     */
    @XmlElement(name = "ORGIR")
    private String orgir;

}
