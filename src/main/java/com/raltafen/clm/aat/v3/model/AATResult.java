/*
 * Outcome of creerFluxAAT, nested in AATResponse without its own root element: identification,
 * dates, person fields, receipt bytes and error fields. Binding is by field, so the Lombok
 * accessors do not shape the XML.
 */
package com.raltafen.clm.aat.v3.model;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlTransient;

import lombok.Getter;
import lombok.Setter;

@XmlAccessorType(XmlAccessType.FIELD)
public class AATResult {

    // Getters et Setters

    @Getter
    @Setter
    private String identification;

    @Getter
    @Setter
    private String nature;

    @Getter
    @Setter
    private String type;

    @Getter
    @Setter
    private String dateDepot;

    @Getter
    @Setter
    private String dateCreation;

    /**
     * Has hand-written getNIR/setNIR accessors instead of Lombok ones; the XML element still takes
     * the field name.
     */
    private String nir;

    @Getter
    @Setter
    private String nomFamille;

    @Getter
    @Setter
    private String prenom;

    @Getter
    @Setter
    private String orgir;

    /**
     * Left out of the XML and used only in-process, as the first PDF in the file
     * TransmissionHandler writes.
     */
    @XmlTransient
    @Getter
    @Setter
    private byte[] arRecapitulatif;

    /**
     * TransmissionHandler treats a non-null code, or else a non-empty erreurMessage, as a failure.
     */
    @Getter
    @Setter
    private String erreurCode;

    @Getter
    @Setter
    private String erreurMessage;

    @Getter
    @Setter
    private String erreurDetailCode;

    @Getter
    @Setter
    private String erreurDetailLabel;

    public String getNIR() {
        return nir;
    }

    public void setNIR(String nir) {
        this.nir = nir;
    }

}
