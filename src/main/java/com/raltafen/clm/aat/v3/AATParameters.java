package com.raltafen.clm.aat.v3;

import com.raltafen.clm.cnam.core.CNAMParameters;

/**
 * Paramètres pour AAT V3.
 * 
 * 
 */
public class AATParameters extends CNAMParameters {

    /** URL du serveur. */
    public static final String AATv3_SERVER_URL = "aatv3.client.prefixUrl";

    /** Type AAT. */
    public static final String AAT_TYPE = "avisArretTravail.type";

    /** Infos AAT. */
    public static final String AAT_INFO = "avisArretTravail.info";

    /** NIR de l'assuré. */
    public static final String AAT_ASSURE_NIR = "avisArretTravail.assure.NIR";

    /** NIR du bénéficiaire. */
    public static final String AAT_BENEFICIAIRE_NIR = "avisArretTravail.beneficiaire.NIR";

    /** Clé du NIR du bénéficiaire. */
    public static final String AAT_BENEFICIAIRE_NIR_CLE = "avisArretTravail.beneficiaire.NIR.cle";

    /** Qualité du bénéficiaire. */
    public static final String AAT_BENEFICIAIRE_QUALITE = "avisArretTravail.beneficiaire.qualite";

    /** Nom de famille du bénéficiaire. */
    public static final String AAT_BENEFICIAIRE_NOM_FAMILLE = "avisArretTravail.beneficiaire.nomFamille";

    /** Nom d'usage du bénéficiaire. */
    public static final String AAT_BENEFICIAIRE_NOM_USAGE = "avisArretTravail.beneficiaire.nomUsage";

    /** Prénom du bénéficiaire. */
    public static final String AAT_BENEFICIAIRE_PRENOM = "avisArretTravail.beneficiaire.prenom";

    /** Date de naissance du bénéficiaire. */
    public static final String AAT_BENEFICIAIRE_DATE_NAI = "avisArretTravail.beneficiaire.dateNai";

    /** Rang du bénéficiaire. */
    public static final String AAT_BENEFICIAIRE_RANG = "avisArretTravail.beneficiaire.rang";

    /** Adresse point de remise du bénéficiaire. */
    public static final String AAT_BENEFICIAIRE_ADRESSE_POINT_REMISE = "avisArretTravail.beneficiaire.adresseVisite.pointRemise";

    /** Adresse complément du bénéficiaire. */
    public static final String AAT_BENEFICIAIRE_ADRESSE_COMPLEMENT = "avisArretTravail.beneficiaire.adresseVisite.complement";

    /** Adresse nom de la voie du bénéficiaire. */
    public static final String AAT_BENEFICIAIRE_ADRESSE_NOM_VOIE = "avisArretTravail.beneficiaire.adresseVisite.nomVoie";

    /** Code postal du bénéficiaire. */
    public static final String AAT_BENEFICIAIRE_ADRESSE_CP = "avisArretTravail.beneficiaire.adresseVisite.codePostal";

    /** Adresse localité du bénéficiaire. */
    public static final String AAT_BENEFICIAIRE_ADRESSE_LOCALITE = "avisArretTravail.beneficiaire.adresseVisite.localite";

    /** Numéro de téléphone du bénéficiaire. */
    public static final String AAT_BENEFICIAIRE_TELEPHONE = "avisArretTravail.beneficiaire.telephone.numero";

    /** Assureur du bénéficiaire. */
    public static final String AAT_BENEFICIAIRE_ASSUREUR_ORGIR = "avisArretTravail.beneficiaire.assureur.ORGIR";

    /** Statut d'activité du bénficaire. */
    public static final String AAT_BENEFICIAIRE_ACTIVITE_STATUT = "avisArretTravail.beneficiaire.activite.statut";

    /** Fin de l'activité du bénéficiaire. */
    public static final String AAT_BENEFICIAIRE_ACTIVITE_FIN = "avisArretTravail.beneficiaire.activite.fin";

    /** Infos sur l'activité du bénéficiaire. */
    public static final String AAT_BENEFICIAIRE_ACTIVITE_INFO = "avisArretTravail.beneficiaire.activite.info";

    /** Nature de l'arrêt de travail du bénéficiaire. */
    public static final String AAT_BENEFICIAIRE_ARRET_DE_TRAVAIL_NATURE = "avisArretTravail.beneficiaire.arretDeTravail.nature";

    /** Date de début de l'arrêt de travail du bénéficiaire. */
    public static final String AAT_BENEFICIAIRE_ARRET_DE_TRAVAIL_DATE_DEB = "avisArretTravail.beneficiaire.arretDeTravail.dateDeb";

    /** Date de fin de l'arrêt de travail du bénéficiaire. */
    public static final String AAT_BENEFICIAIRE_ARRET_DE_TRAVAIL_DATE_FIN = "avisArretTravail.beneficiaire.arretDeTravail.dateFin";

    /** AT de la circonstance de l'arrêt de travail du bénéficiaire. */
    public static final String AAT_BENEFICIAIRE_ARRET_DE_TRAVAIL_CIRCONSTANCE_AT = "avisArretTravail.beneficiaire.arretDeTravail.circonstance.at";

    /** Date de l'AT de la circonstance de l'arrêt de travail du bénéficiaire. */
    public static final String AAT_BENEFICIAIRE_ARRET_DE_TRAVAIL_CIRCONSTANCE_AT_DATE = "avisArretTravail.beneficiaire.arretDeTravail.circonstance.at.date";

    /** CU de la circonstance de l'arrêt de travail du bénéficiaire. */
    public static final String AAT_BENEFICIAIRE_ARRET_DE_TRAVAIL_CIRCONSTANCE_CU = "avisArretTravail.beneficiaire.arretDeTravail.circonstance.cu";

    /** PG de la circonstance de l'arrêt de travail du bénéficiaire. */
    public static final String AAT_BENEFICIAIRE_ARRET_DE_TRAVAIL_CIRCONSTANCE_PG = "avisArretTravail.beneficiaire.arretDeTravail.circonstance.pg";

    /** Maladie A de l'arrêt de travail du bénéficiaire. */
    public static final String AAT_BENEFICIAIRE_ARRET_DE_TRAVAIL_MALADIE_A = "avisArretTravail.beneficiaire.arretDeTravail.maladie.a";

    /** Maladie G de l'arrêt de travail du bénéficiaire. */
    public static final String AAT_BENEFICIAIRE_ARRET_DE_TRAVAIL_MALADIE_G = "avisArretTravail.beneficiaire.arretDeTravail.maladie.g";

    /** Maladie ATMP de l'arrêt de travail du bénéficiaire. */
    public static final String AAT_BENEFICIAIRE_ARRET_DE_TRAVAIL_MALADIE_ATMP = "avisArretTravail.beneficiaire.arretDeTravail.maladie.atmp";

    /** Date de la maladie ATMP de l'arrêt de travail du bénéficiaire. */
    public static final String AAT_BENEFICIAIRE_ARRET_DE_TRAVAIL_MALADIE_ATMP_DATE = "avisArretTravail.beneficiaire.arretDeTravail.maladie.atmp.date";

    /** Maladie ATMPT de l'arrêt de travail du bénéficiaire. */
    public static final String AAT_BENEFICIAIRE_ARRET_DE_TRAVAIL_MALADIE_ATMPT = "avisArretTravail.beneficiaire.arretDeTravail.maladie.atmpt";

    /** Date de la maladie ATMPT de l'arrêt de travail du bénéficiaire. */
    public static final String AAT_BENEFICIAIRE_ARRET_DE_TRAVAIL_MALADIE_ATMPT_DATE = "avisArretTravail.beneficiaire.arretDeTravail.maladie.atmpt.date";

    /** Maladie DE de l'arrêt de travail du bénéficiaire. */
    public static final String AAT_BENEFICIAIRE_ARRET_DE_TRAVAIL_MALADIE_DE = "avisArretTravail.beneficiaire.arretDeTravail.maladie.de";

    /** Date de la maladie DE de l'arrêt de travail du bénéficiaire. */
    public static final String AAT_BENEFICIAIRE_ARRET_DE_TRAVAIL_MALADIE_DE_DATE = "avisArretTravail.beneficiaire.arretDeTravail.maladie.de.date";

    /** Maladie P de l'arrêt de travail du bénéficiaire. */
    public static final String AAT_BENEFICIAIRE_ARRET_DE_TRAVAIL_MALADIE_P = "avisArretTravail.beneficiaire.arretDeTravail.maladie.p";

    /** Date de la reprise de l'arrêt de travail du bénéficiaire. */
    public static final String AAT_BENEFICIAIRE_ARRET_DE_TRAVAIL_REPRISE_ACTIVITE_DATE = "avisArretTravail.beneficiaire.arretDeTravail.repriseActivite.date";

    /** Date de fin de la reprise de l'arrêt de travail du bénéficiaire. */
    public static final String AAT_BENEFICIAIRE_ARRET_DE_TRAVAIL_REPRISE_ACTIVITE_DATE_FIN = "avisArretTravail.beneficiaire.arretDeTravail.repriseActivite.dateFin";

    /** Motif de la reprise de l'arrêt de travail du bénéficiaire. */
    public static final String AAT_BENEFICIAIRE_ARRET_DE_TRAVAIL_REPRISE_ACTIVITE_MOTIF = "avisArretTravail.beneficiaire.arretDeTravail.repriseActivite.motif";

    /** Code 1 des arguments de l'arrêt de travail du bénéficiaire. */
    public static final String AAT_BENEFICIAIRE_ARRET_DE_TRAVAIL_ARGUMENT_CODE = "avisArretTravail.beneficiaire.arretDeTravail.argument[0].code";

    /** Libellé 1 des arguments de l'arrêt de travail du bénéficiaire. */
    public static final String AAT_BENEFICIAIRE_ARRET_DE_TRAVAIL_ARGUMENT_LIBELLE = "avisArretTravail.beneficiaire.arretDeTravail.argument[0].libelle";

    /** Code de la codification 1 des arguments de l'arrêt de travail du bénéficiaire. */
    public static final String AAT_BENEFICIAIRE_ARRET_DE_TRAVAIL_ARGUMENT_CODIFICATION = "avisArretTravail.beneficiaire.arretDeTravail.argument[0].codification";

    /** Information 1 des arguments de l'arrêt de travail du bénéficiaire. */
    public static final String AAT_BENEFICIAIRE_ARRET_DE_TRAVAIL_ARGUMENT_INFO = "avisArretTravail.beneficiaire.arretDeTravail.argument[0].info";

    /** Sortie standard autorisée du bénéficiaire. */
    public static final String AAT_BENEFICIAIRE_SORTIE_STANDARD_AUTORISE = "avisArretTravail.beneficiaire.sortieStandard.autorise";

    /** Date de la sortie standard du bénéficiaire. */
    public static final String AAT_BENEFICIAIRE_SORTIE_STANDARD_DATE = "avisArretTravail.beneficiaire.sortieStandard.date";

    /** Sortie exception autorisée du bénéficiaire. */
    public static final String AAT_BENEFICIAIRE_SORTIE_EXCEPTION_AUTORISE = "avisArretTravail.beneficiaire.sortieException.autorise";

    /** Date de la sortie exception du bénéficiaire. */
    public static final String AAT_BENEFICIAIRE_SORTIE_EXCEPTION_DATE = "avisArretTravail.beneficiaire.sortieException.date";

    /** Information 1 des arguments de la sortie exception du bénéficiaire. */
    public static final String AAT_BENEFICIAIRE_SORTIE_EXCEPTION_ARGUMENT_INFO = "avisArretTravail.beneficiaire.sortieException.argument[0].info";

    /** Possibilité de reprise activité autorisée du bénéficiaire. */
    public static final String AAT_BENEFICIAIRE_SI_ACTIVITEAUTORISEE_VALUE = "avisArretTravail.beneficiaire.siActiviteAutorisee.value";

    /** Date de la possibilité de reprise activité autorisée du bénéficiaire. */
    public static final String AAT_BENEFICIAIRE_SI_ACTIVITEAUTORISEE_DATE = "avisArretTravail.beneficiaire.siActiviteAutorisee.date";

    /** Nom du prescripteur. */
    public static final String AAT_PRESCRIPTEUR_NOM = "avisArretTravail.prescripteur.nom";

    /** Prénom du prescripteur. */
    public static final String AAT_PRESCRIPTEUR_PRENOM = "avisArretTravail.prescripteur.prenom";

    /** Libellé du cadre du prescripteur. */
    public static final String AAT_PRESCRIPTEUR_CADRE_LIBELLE = "avisArretTravail.prescripteur.cadre.libelle";

    /** Code du cadre du prescripteur. */
    public static final String AAT_PRESCRIPTEUR_CADRE_CODE = "avisArretTravail.prescripteur.cadre.code";

    /** Identifiant de facturation du prescripteur. */
    public static final String AAT_PRESCRIPTEUR_IDENTIFIANT_FACTURATION = "avisArretTravail.prescripteur.identifiant.facturation";

    /** Identité finess de la structure du prescripteur. */
    public static final String AAT_PRESCRIPTEUR_STRUCTURE_FINESS = "avisArretTravail.prescripteur.structure.identite.finess";

    /** Identité psam de la structure du prescripteur. */
    public static final String AAT_PRESCRIPTEUR_STRUCTURE_PSAM = "avisArretTravail.prescripteur.structure.identite.psam";

    /** Identité siret de la structure du prescripteur. */
    public static final String AAT_PRESCRIPTEUR_STRUCTURE_SIRET = "avisArretTravail.prescripteur.structure.identite.siret";

    /** Raison sociale de la structure du prescripteur. */
    public static final String AAT_PRESCRIPTEUR_STRUCTURE_RAISON_SOCIALE = "avisArretTravail.prescripteur.structure.raisonSociale";

    /** Ligne adresse de la structure du prescripteur. */
    public static final String AAT_PRESCRIPTEUR_STRUCTURE_LIGNE_ADRESSE = "avisArretTravail.prescripteur.structure.adresse.ligne";

    /** Raison sociale de l'employeur. */
    public static final String AAT_EMPLOYEUR_RAISON_SOCIALE = "avisArretTravail.employeur.raisonSociale";

    /** Numéro de téléphone de l'employeur. */
    public static final String AAT_EMPLOYEUR_TELEPHONE = "avisArretTravail.employeur.telephone.numero";

    /** Email de l'employeur. */
    public static final String AAT_EMPLOYEUR_EMAIL = "avisArretTravail.employeur.email.numero";

    /** Adresse de l'employeur. */
    public static final String AAT_EMPLOYEUR_ADRESSE = "avisArretTravail.employeur.adresse.ligne";

    /** Type de cerfa. */
    public static final String AAT_CERFA_TYPE = "aat.cerfa.type";

    /** Cerfa pour impression. */
    public static final String AAT_CERFA_IMPRESSION = "aat.cerfa.impression";

    /** Cerfa pour télétransmission complète. */
    public static final String AAT_CERFA_TELETRANSMISSION_COMPLET = "aat.cerfa.teletransmission.complet";

    /** Cerfa pour télétransmission partielle. */
    public static final String AAT_CERFA_TELETRANSMISSION_PARTIEL = "aat.cerfa.teletransmission.partiel";

    /** Chemin des avis. */
    public static final String AAT_CHEMIN_AVIS = "aat.chemin.avis";

    /** Chemin des cerfa. */
    public static final String AAT_CHEMIN_CERFA = "aat.chemin.cerfa";

    /** Répertoire des fichiers de données. */
    public static final String AAT_FILES_DIRECTORY = "aat.files.directory";

}
