/*
 * JAXB field binding of the service's deposit answer: either a deposited notice, or error code,
 * message and detail fields, each of which AATClientImpl copies into its AATResult.
 */
package fr.ixneria.certificatmedical.v3;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;

import lombok.Getter;

/**
 * Réponse du téléservice AAT au dépôt d'un avis : l'accusé de dépôt, ou l'erreur qui le refuse.
 */
@Getter
@XmlAccessorType(XmlAccessType.FIELD)
public class Accusev3DepotAAT {

    private AvisArretTravailDepot avisArretTravail;

    private String erreurCode;

    private String erreurMessage;

    private String erreurDetailCode;

    private String erreurDetailLabel;

}
