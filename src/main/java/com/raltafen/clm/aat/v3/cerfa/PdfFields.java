/*
 * Turns a flat map of input data, keyed by dotted paths such as avisArretTravail.beneficiaire.NIR,
 * into a map from PDF form field names to string values. getFieldsFromParameters fills the
 * identity, address, employer, prescriber, check-box and medical reason fields. getDateFields
 * fills only date fields, formatting each one through PdfDateUtils with the caller's
 * DateTimeFormatter. Both methods are static, build a fresh HashMap on each call and share only
 * the constants, so they can be called in either order. They test the same nature and flag keys,
 * so a date is written under the same flag as its check box.
 */
package com.raltafen.clm.aat.v3.cerfa;

import com.raltafen.clm.aat.v3.constant.AATNature;
import com.raltafen.clm.aat.v3.constant.AATType;
import com.raltafen.clm.aat.v3.utils.PdfDateUtils;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Classe de mapping des données de l'AAT vers les champs du flux PDF.
 */
public class PdfFields {

    /**
     * The pipe is escaped because String.split takes a regular expression; an unescaped "|" is an
     * empty alternation that would split between every character.
     */
    private static final String PIPE_SEPARATOR = "\\|";
    /**
     * Some flag tests use O.equals, which is case-sensitive, and others use "O".equalsIgnoreCase,
     * so a lowercase "o" counts only for the second kind.
     */
    private static final String O = "O";
    /**
     * Compared exactly with contexteBAM.couverture.grandRegime to choose between "O" and "N" for
     * the RSI field.
     */
    private static final String CODE_REGIME_RSI = "03";
    
    /**
     * The public constants are the PDF field names used as keys of the returned maps. The *_OUI,
     * *_NON and VALEUR_* constants are the values written into check-box fields, so changing any
     * of them changes what the PDF form receives.
     */
    public static final String ACCIDENT_TIERS_CHECK = "ACCIDENT_CAUSE_TIERS";
    public static final String ACCIDENT_TIERS_NON = "NON";
    public static final String ACCIDENT_TIERS_OUI = "OUI";
    public static final String ADRESSE_ASSURE = "ADRESSE_ASSURE";
    public static final String ADRESSE_EMPLOYEUR = "ADRESSE_EMPLOYEUR";
    public static final String APPARTEMENT = "APPART_ASSURE";
    public static final String TYPE = "TYPE";
    public static final String ARRET_INITIAL = "INITIAL";
    public static final String ARRET_PROLONGATION = "PROLONGATION";
    public static final String AUTRE_QUE_MEDECIN_AYANT_PRESCRIT_ARRET_INITIAL_AUTRE_CAS = "AUTRE_CAS";
    public static final String AUTRE_QUE_MEDECIN_AYANT_PRESCRIT_ARRET_INITIAL_CHECK = "TYPE_MEDECIN";
    public static final String AUTRE_QUE_MEDECIN_AYANT_PRESCRIT_ARRET_INITIAL_HOSPITALISATION = "MH";
    public static final String AUTRE_QUE_MEDECIN_AYANT_PRESCRIT_ARRET_INITIAL_REMPLACANT = "MR";
    public static final String AUTRE_QUE_MEDECIN_AYANT_PRESCRIT_ARRET_INITIAL_SPECIALISTE = "MS";
    public static final String BATIMENT = "BATIMENT_ASSURE";
    public static final String CLE_IMMAT = "CLE_NIR";
    public static final String CODE_IDENTIFICATION_PRATICIEN = "CODE_IDENTIFICATION_PRATICIEN";
    public static final String CODE_IDENTIFICATION_STRUCTURE = "CODE_IDENTIFICATION_STRUCTURE";
    public static final String CODE_ORGANISME = "ORGANISME_RATTACHEMENT";
    public static final String CODE_POSTAL_ASSURE = "CP_ASSURE";
    public static final String CODE_RESIDENCE = "CODE_ACCES_ASSURE";
    public static final String CODIF_MOTIF_MEDICAL = "CODE_MOTIF_MEDICAL";
    public static final String COMPLEMENT = "LIBELLE_MOTIF_MEDICAL_2";
    public static final String ELEMENTS_D_ORDRE_MEDICAL = "LIBELLE_MOTIF_MEDICAL_1";
    public static final String CURE_THERMALE_CHECK = "CURE_THERMALE";
    public static final String CURE_THERMALE_NON = "NON";
    public static final String CURE_THERMALE_OUI = "OUI";
    public static final String DATE_ACCIDENT_TIERS = "DATE_ACCIDENT_CAUSE_TIERS";
    public static final String DATE_CERTIFICAT = "DATE CERTIFICAT";
    public static final String DATE_CESSATION_ACTIVITE = "DATE_CESSATION_ACTIVITE";
    public static final String DATE_DEBUT_TEMPS_PARTIEL = "DATE_DEBUT_TEMPS_PARTIEL";
    public static final String DATE_DEPART_REPR_TEMPS_PARTIEL = "DATE DEPART REPR TEMPS PARTIEL";
    public static final String DATE_DEPART_SORTIES_AUTORISEES = "DATE_DEBUT_SORTIES_STANDARD";
    public static final String DATE_DEPART_SORTIES_AUTORISEES_SANS_RESTRICT_HORAIRES = "DATE_DEBUT_SORTIES_EXCEPTION";
    public static final String DATE_FIN_ARRET = "DATE_FIN_ARRET";
    public static final String DATE_FIN_ARRET_EN_LETTRES = "DATE_FIN_ARRET_LETTRES";
    public static final String DATE_FIN_TEMPS_PARTIEL = "DATE_FIN_TEMPS_PARTIEL";
    public static final String DATE_PRESCRIPTION = "DATE PRESCRIPTION";
    public static final String DATE_SIGNATURE = "DATE_SIGNATURE";
    public static final String DATE_TRANSMISSION = "DATE_TRANSMISSION";
    public static final String LIBELLE_MOTIF_MEDICAL = "LIBELLE_MOTIF_MEDICAL";
    public static final String EMAIL_EMPLOYEUR = "EMAIL_EMPLOYEUR";
    public static final String EMPLOYEUR = "NOM_EMPLOYEUR";
    public static final String ESCALIER = "ESCALIER_ASSURE";
    public static final String ETAGE = "ETAGE_ASSURE";
    public static final String ETAT_PATHO_GROSSESSE_CHECK = "RAPPORT_GROSSESSE";
    public static final String RAPPORT_ATMP = "RAPPORT_ATMP";
    public static final String DATE_ATMP = "DATE_ATMP";
    public static final String RAPPORT_ATMP_PARTIEL = "RAPPORT_ATMP_PARTIEL";
    public static final String DATE_ATMP_PARTIEL = "DATE_ATMP_PARTIEL";
    public static final String ACTIVITES_AUTORISEES = "ACTIVITES_AUTORISEES";
    public static final String DATE_ACTIVITES_AUTORISEES = "DATE_ACTIVITES_AUTORISEES";
    public static final String VALEUR_OUI = "OUI";
    public static final String VALEUR_NON = "NON";
    public static final String ETAT_PATHO_GROSSESSE_NON = "NON";
    public static final String ETAT_PATHO_GROSSESSE_OUI = "OUI";
    public static final String LIBELLE_IDENTIFICATION_PRATICIEN = "LIBELLE_IDENTIFICATION_PRATICIEN";
    public static final String LIBELLE_IDENTIFICATION_STRUCTURE = "LIBELLE_IDENTIFICATION_STRUCTURE";
    public static final String MOTIF_EXCEPTION_DE_SORTIE = "MOTIF EXCEPTION DE SORTIE";
    public static final String MOTIF_PRESCR_PAR_AUTRE_QUE_MEDECIN_AYT_PRESCR_ARR_INITIAL = "MOTIF_TYPE_MEDECIN_AUTRE";
    public static final String MOTIF_REPRISE_A_TEMPS_PARTIEL = "MOTIF REPRISE A TEMPS PARTIEL";
    public static final String NOM_ET_PRENOM_ASSURE = "NOM_PRENOM_ASSURE";
    public static final String NOM_ET_PRENOM_BENEFICIAIRE = "NOM_PRENOM_BENEFICIAIRE";
    public static final String NUM_IMMAT = "NIR";
    public static final String PENSIONNE_GUERRE_CHECK = "PENSIONNE_GUERRE";
    public static final String PENSIONNE_GUERRE_NON = "NON";
    public static final String PENSIONNE_GUERRE_OUI = "OUI";
    public static final String PRECISION_SITUATION = "SITUATION_CESSATION_ACTIVITE";
    public static final String RAPPORT_ALD_CHECK = "RAPPORT_ALD";
    public static final String RAPPORT_ALD_NON = "NON";
    public static final String RAPPORT_ALD_OUI = "OUI";
    public static final String RAPPORT_ALD_PARTIEL = "RAPPORT_ALD_PARTIEL";
    public static final String SORTIES_AUTORISEES_CHECK = "SORTIES_STANDARD";
    public static final String SORTIES_AUTORISEES_NON = "NON";
    public static final String SORTIES_AUTORISEES_OUI = "OUI";
    public static final String SORTIES_AUTORISEES_SANS_RESTRICT_HORAIRES_CHECK = "SORTIES_EXCEPTION";
    public static final String SORTIES_AUTORISEES_SANS_RESTRICT_HORAIRES_NON = "NON";
    public static final String SORTIES_AUTORISEES_SANS_RESTRICT_HORAIRES_OUI = "OUI";
    public static final String TELEPHONE_ASSURE = "TEL_ASSURE";
    public static final String TELEPHONE_EMPLOYEUR = "TEL_EMPLOYEUR";
    public static final String VILLE_ASSURE = "VILLE_ASSURE";
    public static final String RSI = "RSI";
    public static final String RAPPORT_DECES = "RAPPORT_DECES";
    public static final String DATE_DECES = "DATE_DECES";
    
    
  private enum SESituation {

    CH("Chômage indemnisé"),
    LC("Licenciement"),
    DM("Démission"),
    CSS("Congé sans solde"),
    CSA("Congé sabbatique"),
    AUT("Autre");

    private String label;

    SESituation(String label) {
      this.label = label;
    }

    public String getLabel() {
      return this.label;
    }
  }

  /**
   * Retourne la map contenant les données non formattées.
   * @param dataAAT --
   * @return the map
   */
  public static Map<String, String> getFieldsFromParameters(Map<String, String> dataAAT) {
    // HashMap accepts null values, and every direct copy below stores null when its input key is
    // missing, so readers of the result must expect null values.
    Map<String, String> pdfFields = new HashMap<>();

    // Remplir map des données à intégrer au PDF à partir du map de données  
    if (AATType.I.toString().equalsIgnoreCase(dataAAT.get("avisArretTravail.type"))) {
      // INITIAL is chosen only when avisArretTravail.type matches the string form of AATType.I,
      // ignoring case; any other value, null included, falls through to PROLONGATION.
      pdfFields.put(TYPE, ARRET_INITIAL);
    } else {
      pdfFields.put(TYPE, ARRET_PROLONGATION);
    }
    
    // nature is read once here and decides which of the two check-box groups further down are
    // filled.
    String nature = dataAAT.get("avisArretTravail.beneficiaire.arretDeTravail.nature");
    pdfFields.put(NUM_IMMAT, dataAAT.get("avisArretTravail.beneficiaire.NIR"));
    pdfFields.put(CLE_IMMAT, dataAAT.get("avisArretTravail.beneficiaire.NIR.cle"));
    String nomFamille = dataAAT.get("avisArretTravail.beneficiaire.nomFamille");
    String nomUsage = dataAAT.get("avisArretTravail.beneficiaire.nomUsage");
    String prenom = dataAAT.get("avisArretTravail.beneficiaire.prenom");
    // Non-blank name parts are collected and joined with single spaces, so a missing part leaves
    // no double space. Example: nomFamille "Martin", nomUsage "Durand" and prenom "Jean" give
    // "Martin Durand Jean". With nomUsage "MARTIN" the usage name is dropped as equal ignoring
    // case, giving "Martin Jean". If all parts are blank the result is "".
    List<String> nomPrenomList = new ArrayList<>();
    if (StringUtils.isNotBlank(nomFamille)) {
      nomPrenomList.add(nomFamille);
    }
    if (StringUtils.isNotBlank(nomUsage) && !nomUsage.equalsIgnoreCase(nomFamille)) {
      nomPrenomList.add(nomUsage);
    }
    if (StringUtils.isNotBlank(prenom)) {
      nomPrenomList.add(prenom);
    }
    
    String nomPrenom = StringUtils.join(nomPrenomList, " ");
    // The same joined string is also written to NOM_PRENOM_BENEFICIAIRE further down.
    pdfFields.put(NOM_ET_PRENOM_ASSURE, nomPrenom);
    pdfFields.put(CODE_ORGANISME, dataAAT.get("avisArretTravail.beneficiaire.assureur.ORGIR"));
    pdfFields.put(ADRESSE_ASSURE, dataAAT.get("avisArretTravail.beneficiaire.adresseVisite.nomVoie"));
    pdfFields.put(CODE_POSTAL_ASSURE, dataAAT.get("avisArretTravail.beneficiaire.adresseVisite.codePostal"));
    pdfFields.put(VILLE_ASSURE, dataAAT.get("avisArretTravail.beneficiaire.adresseVisite.localite"));
    pdfFields.put(TELEPHONE_ASSURE, dataAAT.get("avisArretTravail.beneficiaire.telephone.numero"));

    // complement holds pipe-separated parts: the first goes to BATIMENT, the second to
    // CODE_RESIDENCE, and any further parts are ignored. Example: "B2|1234" fills both fields, and
    // "|1234" gives an empty BATIMENT.
    String complement = dataAAT.get("avisArretTravail.beneficiaire.adresseVisite.complement");
    if (complement != null) {
      String[] complementSplit = complement.split(PIPE_SEPARATOR);
      // The length guards are needed because split drops trailing empty parts. "B2|" yields one
      // element, so only BATIMENT is filled. "|" yields no elements at all, so nothing is written,
      // while "" yields one empty element and puts "" into BATIMENT.
      if (complementSplit.length >= 1) {
        pdfFields.put(BATIMENT, complementSplit[0]);
      }
      if (complementSplit.length >= 2) {
        pdfFields.put(CODE_RESIDENCE, complementSplit[1]);
      }

    }
    String pointRemise = dataAAT.get("avisArretTravail.beneficiaire.adresseVisite.pointRemise");
    if (pointRemise != null) {

      // pointRemise follows the same split rules, with up to three parts for staircase, floor and
      // flat. Example: "A|3|12" fills all three fields, and "A||12" gives an empty ETAGE.
      String[] pointRemiseSplit = pointRemise.split(PIPE_SEPARATOR);
      if (pointRemiseSplit.length >= 1) {
        pdfFields.put(ESCALIER, pointRemiseSplit[0]);
      }
      if (pointRemiseSplit.length >= 2) {
        pdfFields.put(ETAGE, pointRemiseSplit[1]);
      }
      if (pointRemiseSplit.length >= 3) {
        pdfFields.put(APPARTEMENT, pointRemiseSplit[2]);
      }
    }

    // Each circonstance flag writes either OUI or NON, so these three check boxes are always
    // present. The match on "O" is case-sensitive, and null or any other value gives NON.
    if (O.equals(dataAAT.get("avisArretTravail.beneficiaire.arretDeTravail.circonstance.at"))) {
      pdfFields.put(ACCIDENT_TIERS_CHECK, ACCIDENT_TIERS_OUI);
    } else {
      pdfFields.put(ACCIDENT_TIERS_CHECK, ACCIDENT_TIERS_NON);
    }

    if (O.equals(dataAAT.get("avisArretTravail.beneficiaire.arretDeTravail.circonstance.cu"))) {
      pdfFields.put(CURE_THERMALE_CHECK, CURE_THERMALE_OUI);
    } else {
      pdfFields.put(CURE_THERMALE_CHECK, CURE_THERMALE_NON);
    }

    if (O.equals(dataAAT.get("avisArretTravail.beneficiaire.arretDeTravail.circonstance.pg"))) {
      pdfFields.put(PENSIONNE_GUERRE_CHECK, PENSIONNE_GUERRE_OUI);
    } else {
      pdfFields.put(PENSIONNE_GUERRE_CHECK, PENSIONNE_GUERRE_NON);
    }

    String cadreCode = dataAAT.get("avisArretTravail.prescripteur.cadre.code");
    String cadreLibelle = dataAAT.get("avisArretTravail.prescripteur.cadre.libelle");

    // MS, MH and MR are compared ignoring case and copied as the matching constant. Codes 5 to 8
    // must match exactly; they give AUTRE_CAS and copy the cadre label as the reason. Any other
    // code, null included, leaves both TYPE_MEDECIN and the reason field absent.
    if ("MS".equalsIgnoreCase(cadreCode)) {
      pdfFields.put(AUTRE_QUE_MEDECIN_AYANT_PRESCRIT_ARRET_INITIAL_CHECK, AUTRE_QUE_MEDECIN_AYANT_PRESCRIT_ARRET_INITIAL_SPECIALISTE);
    } else if ("MH".equalsIgnoreCase(cadreCode)) {
      pdfFields.put(AUTRE_QUE_MEDECIN_AYANT_PRESCRIT_ARRET_INITIAL_CHECK, AUTRE_QUE_MEDECIN_AYANT_PRESCRIT_ARRET_INITIAL_HOSPITALISATION);
    } else if ("MR".equalsIgnoreCase(cadreCode)) {
      pdfFields.put(AUTRE_QUE_MEDECIN_AYANT_PRESCRIT_ARRET_INITIAL_CHECK, AUTRE_QUE_MEDECIN_AYANT_PRESCRIT_ARRET_INITIAL_REMPLACANT);
    } else if (Arrays.asList("5", "6", "7", "8").contains(cadreCode)) {
      pdfFields.put(AUTRE_QUE_MEDECIN_AYANT_PRESCRIT_ARRET_INITIAL_CHECK, AUTRE_QUE_MEDECIN_AYANT_PRESCRIT_ARRET_INITIAL_AUTRE_CAS);
      pdfFields.put(MOTIF_PRESCR_PAR_AUTRE_QUE_MEDECIN_AYT_PRESCR_ARR_INITIAL, cadreLibelle);
    }

    // The employer fields are copied unchanged from the input, and each is null when its key is
    // missing.
    pdfFields.put(EMPLOYEUR, dataAAT.get("avisArretTravail.employeur.raisonSociale"));
    pdfFields.put(ADRESSE_EMPLOYEUR, dataAAT.get("avisArretTravail.employeur.adresse.ligne"));
    pdfFields.put(TELEPHONE_EMPLOYEUR, dataAAT.get("avisArretTravail.employeur.telephone.numero"));
    pdfFields.put(EMAIL_EMPLOYEUR, dataAAT.get("avisArretTravail.employeur.email.numero"));

    pdfFields.put(NOM_ET_PRENOM_BENEFICIAIRE, nomPrenom);

    // This group runs when nature is not the string form of AATNature.TP, ignoring case, and a
    // null nature counts as not TP. Inside the group every flag writes OUI or NON, so all these
    // fields are present exactly when the group runs.
    if (!AATNature.TP.toString().equalsIgnoreCase(nature)) {
      // maladie.a, maladie.g, maladie.atmp and siActiviteAutorisee are compared ignoring case.
      // maladie.de and both exit flags go through O.equals, which is case-sensitive.
      if ("O".equalsIgnoreCase(dataAAT.get("avisArretTravail.beneficiaire.arretDeTravail.maladie.a"))) {
        pdfFields.put(RAPPORT_ALD_CHECK, RAPPORT_ALD_OUI);
      } else {
        pdfFields.put(RAPPORT_ALD_CHECK, RAPPORT_ALD_NON);
      }

      if ("O".equalsIgnoreCase(dataAAT.get("avisArretTravail.beneficiaire.arretDeTravail.maladie.g"))) {
        pdfFields.put(ETAT_PATHO_GROSSESSE_CHECK, ETAT_PATHO_GROSSESSE_OUI);
      } else {
        pdfFields.put(ETAT_PATHO_GROSSESSE_CHECK, ETAT_PATHO_GROSSESSE_NON);
      }

      if ("O".equalsIgnoreCase(dataAAT.get("avisArretTravail.beneficiaire.arretDeTravail.maladie.atmp"))) {
        pdfFields.put(RAPPORT_ATMP, VALEUR_OUI);
      } else {
        pdfFields.put(RAPPORT_ATMP, VALEUR_NON);
      }


      if ("O".equalsIgnoreCase(dataAAT.get("avisArretTravail.beneficiaire.siActiviteAutorisee.value"))) {
        pdfFields.put(ACTIVITES_AUTORISEES, VALEUR_OUI);
      } else {
        pdfFields.put(ACTIVITES_AUTORISEES, VALEUR_NON);
      }

      if (O.equals(dataAAT.get("avisArretTravail.beneficiaire.arretDeTravail.maladie.de"))) {
        pdfFields.put(RAPPORT_DECES, VALEUR_OUI);
      } else {
        pdfFields.put(RAPPORT_DECES, VALEUR_NON);
      }

      if (O.equals(dataAAT.get("avisArretTravail.beneficiaire.sortieStandard.autorise"))) {
        pdfFields.put(SORTIES_AUTORISEES_CHECK, VALEUR_OUI);
      } else {
        pdfFields.put(SORTIES_AUTORISEES_CHECK, VALEUR_NON);
      }

      // The exception exit reason is copied from the first argument's info only when this flag is
      // "O"; otherwise MOTIF_EXCEPTION_DE_SORTIE stays absent.
      if (O.equals(dataAAT.get("avisArretTravail.beneficiaire.sortieException.autorise"))) {
        pdfFields.put(SORTIES_AUTORISEES_SANS_RESTRICT_HORAIRES_CHECK, VALEUR_OUI);
        pdfFields.put(MOTIF_EXCEPTION_DE_SORTIE, dataAAT.get("avisArretTravail.beneficiaire.sortieException.argument[0].info"));
      } else {
        pdfFields.put(SORTIES_AUTORISEES_SANS_RESTRICT_HORAIRES_CHECK, VALEUR_NON);
      }
    }
    
    // This group runs when nature is not the string form of AATNature.TC, ignoring case. TP fills
    // only this group and TC fills only the previous one, while a null nature or any other value
    // fills both.
    if (!AATNature.TC.toString().equalsIgnoreCase(nature)) {
      if ("O".equalsIgnoreCase(dataAAT.get("avisArretTravail.beneficiaire.arretDeTravail.maladie.atmpt"))) {
        pdfFields.put(RAPPORT_ATMP_PARTIEL, VALEUR_OUI);
      } else {
        pdfFields.put(RAPPORT_ATMP_PARTIEL, VALEUR_NON);
      }
      
      if ("O".equalsIgnoreCase(dataAAT.get("avisArretTravail.beneficiaire.arretDeTravail.maladie.p"))) {
        pdfFields.put(RAPPORT_ALD_PARTIEL, VALEUR_OUI);
      } else {
        pdfFields.put(RAPPORT_ALD_PARTIEL, VALEUR_NON);
      }
    }


    // The national identifier is preferred over cnam.client.ps. getOrDefault falls back only when
    // the key is absent, so a key that is present with a null value yields null.
    // StringUtils.substring(s, 1) drops the first character and returns null for null: "X123"
    // gives "123", and a one-character id gives "".
    pdfFields.put(CODE_IDENTIFICATION_PRATICIEN, StringUtils.substring(
        dataAAT.getOrDefault("porteur.caracteristiquesNationales.identifiantNational.value", dataAAT.get("cnam.client.ps")), 1));
    // StringUtils.join turns null elements into empty strings but keeps the separator. A missing
    // first name gives "Dupont " with a trailing space, and if both parts are missing the result
    // is a single space.
    pdfFields.put(LIBELLE_IDENTIFICATION_PRATICIEN, StringUtils.join(
        new String[]{dataAAT.get("avisArretTravail.prescripteur.nom"), dataAAT.get("avisArretTravail.prescripteur.prenom")}, " "));
    pdfFields.put(LIBELLE_IDENTIFICATION_STRUCTURE, StringUtils.join(
        new String[]{dataAAT.get("avisArretTravail.prescripteur.structure.raisonSociale"), dataAAT.get("avisArretTravail.prescripteur.structure.adresse.ligne")},
        " "));

    // The first identifier that is not null wins, in the order siret, finess, psam. Only null is
    // tested, so an empty siret still wins. If none is present, CODE_IDENTIFICATION_STRUCTURE is
    // left absent.
    if (dataAAT.get("avisArretTravail.prescripteur.structure.identite.siret") != null) {
      pdfFields.put(CODE_IDENTIFICATION_STRUCTURE, dataAAT.get("avisArretTravail.prescripteur.structure.identite.siret"));
    } else if (dataAAT.get("avisArretTravail.prescripteur.structure.identite.finess") != null) {
      pdfFields.put(CODE_IDENTIFICATION_STRUCTURE, dataAAT.get("avisArretTravail.prescripteur.structure.identite.finess"));
    } else if (dataAAT.get("avisArretTravail.prescripteur.structure.identite.psam") != null) {
      pdfFields.put(CODE_IDENTIFICATION_STRUCTURE, dataAAT.get("avisArretTravail.prescripteur.structure.identite.psam"));
    }

    // The medical reason starts from the first argument's libelle, or from "" when that libelle is
    // null.
    String motifLibelle = dataAAT.get("avisArretTravail.beneficiaire.arretDeTravail.argument[0].libelle") != null 
        ? dataAAT.get("avisArretTravail.beneficiaire.arretDeTravail.argument[0].libelle") : "";
     
    // Arrêt pour grossesse : le motif médical est le complément d'information seul
    if ("O".equalsIgnoreCase(dataAAT.get("avisArretTravail.beneficiaire.arretDeTravail.maladie.g"))) {
      // This replacement happens even when info is null or blank, so the field can end up null
      // here.
      motifLibelle = dataAAT.get("avisArretTravail.beneficiaire.arretDeTravail.argument[0].info");
    } else if (StringUtils.isNotBlank(dataAAT.get("avisArretTravail.beneficiaire.arretDeTravail.argument[0].info"))) {
      // Otherwise a non-blank info is appended after " : ". Example: libelle "Lombalgie" and info
      // "aiguë" give "Lombalgie : aiguë", and a missing libelle gives " : aiguë". A blank info
      // leaves the libelle as it is.
      motifLibelle = motifLibelle + " : " + dataAAT.get("avisArretTravail.beneficiaire.arretDeTravail.argument[0].info");
    }
    pdfFields.put(LIBELLE_MOTIF_MEDICAL, motifLibelle);
    // Unlike LIBELLE_MOTIF_MEDICAL, these three fields take the raw argument values, so each may
    // be null.
    pdfFields.put(ELEMENTS_D_ORDRE_MEDICAL, dataAAT.get("avisArretTravail.beneficiaire.arretDeTravail.argument[0].libelle"));
    pdfFields.put(CODIF_MOTIF_MEDICAL, dataAAT.get("avisArretTravail.beneficiaire.arretDeTravail.argument[0].codification"));
    pdfFields.put(COMPLEMENT, dataAAT.get("avisArretTravail.beneficiaire.arretDeTravail.argument[0].info"));
    
    // RSI is "O" only on an exact match with CODE_REGIME_RSI; any other regime, null included,
    // gives "N".
    if (CODE_REGIME_RSI.equals(dataAAT.get("contexteBAM.couverture.grandRegime"))) {
      pdfFields.put(RSI, O);
    } else {
      pdfFields.put(RSI, "N");
    }
    
    return pdfFields;
  }
  
  /**
   * Retourne la map contenant les dates.
   * @param dataAAT --
   * @param sdf format des dates
   * @return the map
   */
  public static Map<String, String> getDateFields(Map<String, String> dataAAT, DateTimeFormatter sdf) {
    // Each date field is added only when its flag or nature condition holds, so an absent key
    // means the date does not apply. The flag tests use the same case rules as the matching check
    // boxes in getFieldsFromParameters.
    Map<String, String> pdfFields = new HashMap<>();
    String dateFinAAT = dataAAT.get("avisArretTravail.beneficiaire.arretDeTravail.dateFin");
    String nature = dataAAT.get("avisArretTravail.beneficiaire.arretDeTravail.nature");
    
    PdfDateUtils pdfDateUtils = PdfDateUtils.getInstance();
    // The end date, as digits and in words, is written only for TC or TCP, ignoring case; a null
    // nature matches neither.
    if (StringUtils.equalsAnyIgnoreCase(nature, 
        AATNature.TC.toString(), 
        AATNature.TCP.toString())) {
      pdfFields.put(DATE_FIN_ARRET, pdfDateUtils.format(dateFinAAT, sdf));
      pdfFields.put(DATE_FIN_ARRET_EN_LETTRES, pdfDateUtils.formatToWords(dateFinAAT));
    }

    if (O.equals(dataAAT.get("avisArretTravail.beneficiaire.arretDeTravail.maladie.de"))) {
      // The death date is written under the same case-sensitive "O" test on maladie.de that sets
      // RAPPORT_DECES.
      pdfFields.put(DATE_DECES, pdfDateUtils.format(dataAAT.get("avisArretTravail.beneficiaire.arretDeTravail.maladie.de.date"), sdf));
    }

    if (O.equalsIgnoreCase(dataAAT.get("avisArretTravail.beneficiaire.arretDeTravail.maladie.atmp"))) {
      pdfFields.put(DATE_ATMP, pdfDateUtils.format(dataAAT.get("avisArretTravail.beneficiaire.arretDeTravail.maladie.atmp.date"), sdf));
    }

    if (O.equalsIgnoreCase(dataAAT.get("avisArretTravail.beneficiaire.siActiviteAutorisee.value"))) {
      pdfFields.put(DATE_ACTIVITES_AUTORISEES, pdfDateUtils.format(dataAAT.get("avisArretTravail.beneficiaire.siActiviteAutorisee.date"), sdf));
    }

    if (O.equalsIgnoreCase(dataAAT.get("avisArretTravail.beneficiaire.arretDeTravail.maladie.atmpt"))) {
      pdfFields.put(DATE_ATMP_PARTIEL, pdfDateUtils.format(dataAAT.get("avisArretTravail.beneficiaire.arretDeTravail.maladie.atmpt.date"), sdf));
    }

    // dateDeb is used both as the part-time start date for TP and as the signature date further
    // down.
    String dateDebutAAT = dataAAT.get("avisArretTravail.beneficiaire.arretDeTravail.dateDeb");

    // TP takes the part-time span from the stoppage's own dateDeb and dateFin. TCP takes it from
    // repriseActivite.date and repriseActivite.dateFin. Any other nature leaves both part-time
    // date fields absent.
    if (AATNature.TP.toString().equalsIgnoreCase(nature)) {
      pdfFields.put(DATE_DEBUT_TEMPS_PARTIEL, pdfDateUtils.format(dateDebutAAT, sdf));
      pdfFields.put(DATE_FIN_TEMPS_PARTIEL, pdfDateUtils.format(dateFinAAT, sdf));
    } else if (AATNature.TCP.toString().equalsIgnoreCase(nature)) {
      pdfFields.put(DATE_DEBUT_TEMPS_PARTIEL, pdfDateUtils.format(dataAAT.get("avisArretTravail.beneficiaire.arretDeTravail.repriseActivite.date"), sdf));
      pdfFields.put(DATE_FIN_TEMPS_PARTIEL, pdfDateUtils.format(dataAAT.get("avisArretTravail.beneficiaire.arretDeTravail.repriseActivite.dateFin"), sdf));
    }

    // The exception and standard exit dates, and the third-party accident date, use the same
    // case-sensitive "O" tests as their check boxes.
    if (O.equals(dataAAT.get("avisArretTravail.beneficiaire.sortieException.autorise"))) {
      pdfFields.put(DATE_DEPART_SORTIES_AUTORISEES_SANS_RESTRICT_HORAIRES, pdfDateUtils.format(dataAAT.get("avisArretTravail.beneficiaire.sortieException.date"), sdf));
    }

    if (O.equals(dataAAT.get("avisArretTravail.beneficiaire.arretDeTravail.circonstance.at"))) {
      pdfFields.put(DATE_ACCIDENT_TIERS, pdfDateUtils.format(dataAAT.get("avisArretTravail.beneficiaire.arretDeTravail.circonstance.at.date"), sdf));
    }

    if (O.equals(dataAAT.get("avisArretTravail.beneficiaire.sortieStandard.autorise"))) {
      pdfFields.put(DATE_DEPART_SORTIES_AUTORISEES, pdfDateUtils.format(dataAAT.get("avisArretTravail.beneficiaire.sortieStandard.date"), sdf));
    }

    // A status of "se", ignoring case, adds the activity cessation date taken from activite.fin.
    if ("se".equalsIgnoreCase(dataAAT.get("avisArretTravail.beneficiaire.activite.statut"))) {
      pdfFields.put(DATE_CESSATION_ACTIVITE, pdfDateUtils.format(dataAAT.get("avisArretTravail.beneficiaire.activite.fin"), sdf));
    }

    // These two fields are written whatever the nature or flags. The signature date is the
    // stoppage start date, and the transmission date comes from PdfDateUtils.getTodayDate with the
    // same formatter.
    pdfFields.put(DATE_SIGNATURE, pdfDateUtils.format(dateDebutAAT, sdf));
    pdfFields.put(DATE_TRANSMISSION, pdfDateUtils.getTodayDate(sdf));
    
    return pdfFields;
  }

}
