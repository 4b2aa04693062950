package com.raltafen.clm.aat.v3.factory;

import com.raltafen.clm.aat.v3.AATException;
import com.raltafen.clm.aat.v3.constant.AATNature;
import com.raltafen.clm.aat.v3.constant.ArretTravailAttributeType;
import com.raltafen.clm.aat.v3.model.ArretTravailMaladie;
import com.raltafen.clm.aat.v3.utils.PdfDateUtils;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Cette classe permet d'initialiser des listes d'ArretDeTravail Maladie et d'ActiviteAutorise dans un avis d'arrêt de travail
 */
public class AATClientFactory {

    private static Logger LOGGER = LogManager.getLogger(AATClientFactory.class);

    /**
     * Chaine d'accès au champ classe dans le parametre d'un AAT
     */
    private static final String AAT_BENEFICIAIRE_ARRET_DE_TRAVAIL_MALADIE_CLASSE_Q = "avisArretTravail.beneficiaire.arretDeTravail.maladie[%s].classe.Q";
    /**
     * Chaine d'accès au champ value du champ maladie dans le parametre d'un AAT
     */
    private static final String AAT_BENEFICIAIRE_ARRET_DE_TRAVAIL_MALADIE_CLASSE_VALUE = "avisArretTravail.beneficiaire.arretDeTravail.maladie[%s].classe.value";
    /**
     * Chaine d'accès au champ date du champ maladie dans le parametre d'un AAT
     */
    private static final String AAT_BENEFICIAIRE_ARRET_DE_TRAVAIL_MALADIE_DATE = "avisArretTravail.beneficiaire.arretDeTravail.maladie[%s].date";

    /**
     * non
     */
    public static final String CLASSE_VALUE_N = "N";


    /**
     * Initialise une liste d'arretDeTravailMaladies dans les parametres d'un AAT après application des régles métiers
     *
     * @param source la map source qui contient tout les paramètres de l'AAT
     * @throws AATException si au moins une règle métier n'est pas verifiée
     */
    public static void createArretDeTravailMaladies(Map<String, String> source) throws AATException {


        // For a TP nature, A, G, ATMP and DE are forced to N, overwriting any submitted value,
        // while P and ATMPT keep theirs. This runs first so the checks below see N for these
        // indicators.
        if (isTP(source.get("avisArretTravail.beneficiaire.arretDeTravail.nature"))) {
            source.put("avisArretTravail.beneficiaire.arretDeTravail.maladie.a", CLASSE_VALUE_N);
            source.put("avisArretTravail.beneficiaire.arretDeTravail.maladie.g", CLASSE_VALUE_N);
            source.put("avisArretTravail.beneficiaire.arretDeTravail.maladie.atmp", CLASSE_VALUE_N);
            source.put("avisArretTravail.beneficiaire.arretDeTravail.maladie.de", CLASSE_VALUE_N);
        }

        // Insertion order fixes each entry's index in the maladie[i] keys: A=0, G=1, P=2, ATMP=3,
        // ATMPT=4, DE=5.
        List<ArretTravailMaladie> arretTravailMaladies = new ArrayList<>();

        /** Déclaration du A initial :*/
        String aVal = getOrDefaultToValueN(source, "avisArretTravail.beneficiaire.arretDeTravail.maladie.a");
        arretTravailMaladies.add(ArretTravailMaladie.builder().valeur(aVal).attribut(ArretTravailAttributeType.A.name()).build());


        /** Déclaration du G : */
        String gVal = getOrDefaultToValueN(source, "avisArretTravail.beneficiaire.arretDeTravail.maladie.g");
        // Values are compared to "O" case-insensitively, and a missing key counts as N. The error
        // is raised only when both A and G are explicitly O.
        if ("O".equalsIgnoreCase(aVal) && "O".equalsIgnoreCase(gVal)) {
            LOGGER.error("Both indicators A and G must not be equal to 'O'");
            throw new AATException("AAT_CLIENT_006", (String) null);
        }
        arretTravailMaladies.add(ArretTravailMaladie.builder().valeur(gVal).attribut(ArretTravailAttributeType.G.name()).build());


        /** Déclaration du P : */
        String pVal = getOrDefaultToValueN(source, "avisArretTravail.beneficiaire.arretDeTravail.maladie.p");
        arretTravailMaladies.add(ArretTravailMaladie.builder().valeur(pVal).attribut(ArretTravailAttributeType.P.name()).build());


        /** Déclaration du ATMP : */
        String atmpVal = getOrDefaultToValueN(source, "avisArretTravail.beneficiaire.arretDeTravail.maladie.atmp");
        String atmpDate = source.get("avisArretTravail.beneficiaire.arretDeTravail.maladie.atmp.date");
        arretTravailMaladies.add(ArretTravailMaladie.builder().valeur(atmpVal).attribut(ArretTravailAttributeType.ATMP.name()).date(atmpDate).build());

        /** Déclaration du ATMPT : */
        String atmptVal = getOrDefaultToValueN(source, "avisArretTravail.beneficiaire.arretDeTravail.maladie.atmpt");
        String atmptDate = source.get("avisArretTravail.beneficiaire.arretDeTravail.maladie.atmpt.date");
        arretTravailMaladies.add(ArretTravailMaladie.builder().valeur(atmptVal).attribut(ArretTravailAttributeType.ATMPT.name()).date(atmptDate).build());

        /** Déclaration du DE : */
        String deVal = getOrDefaultToValueN(source, "avisArretTravail.beneficiaire.arretDeTravail.maladie.de");
        String deDate = source.get("avisArretTravail.beneficiaire.arretDeTravail.maladie.de.date");
        /** La date déclarée ne doit pas être postérieure à la date du jour */
        if (isAfterNow(parse(deDate)) && "O".equalsIgnoreCase(deVal)) {
            LOGGER.error("Invalid 'date de décès' - {}", deDate);
            throw new AATException("AAT_CLIENT_005", deDate);
        }
        arretTravailMaladies.add(ArretTravailMaladie.builder().valeur(deVal).attribut(ArretTravailAttributeType.DE.name()).date(deDate).build());

        /** Ajout à la liste de valeurs des arrêtDeTravailMaladie*/
        int maladieIndex = 0;
        for (ArretTravailMaladie arretTravailMaladie : arretTravailMaladies) {
            // For example, the third entry writes maladie[2].classe.Q = "P" and
            // maladie[2].classe.value = pVal.
            source.put(String.format(AAT_BENEFICIAIRE_ARRET_DE_TRAVAIL_MALADIE_CLASSE_Q, maladieIndex), arretTravailMaladie.getAttribut());
            source.put(String.format(AAT_BENEFICIAIRE_ARRET_DE_TRAVAIL_MALADIE_CLASSE_VALUE, maladieIndex), arretTravailMaladie.getValeur());

            String date = arretTravailMaladie.getDate();
            // A date is written only for an entry valued O, so a date sent with N is dropped. A, G
            // and P never carry a date.
            if (StringUtils.isNotBlank(date) && "O".equalsIgnoreCase(arretTravailMaladie.getValeur())) {
                source.put(String.format(AAT_BENEFICIAIRE_ARRET_DE_TRAVAIL_MALADIE_DATE, maladieIndex), date);
            }
            maladieIndex++;
        }

    }

    /**
     * Retourne la valeur associée à une clé ou CLASSE_VALUE_N
     *
     * @param source la map source
     * @param key    la clé
     * @return la valeur associée à une clée ou CLASSE_VALUE_N
     */
    private static String getOrDefaultToValueN(Map<String, String> source, String key) {
        // Only an absent key defaults to N. A key present with a null or blank value is returned
        // as it is.
        return source.getOrDefault(key, CLASSE_VALUE_N);
    }

    /**
     * Initialise le champ activiteAutorisee d'un AAT ou le supprime du paramètre map source
     *
     * @param source map source dans laquelle se trouve la valeur de l'activité autorisée
     * @throws AATException si au moins une règle métier n'est pas verifiée
     */
    public static void createSiActiviteAutorise(Map<String, String> source) throws AATException {

        // A TP nature, or any value other than O (including an absent one), removes both keys. A
        // TP stop therefore never carries an authorised activity.
        boolean isNatureTP = isTP(source.get("avisArretTravail.beneficiaire.arretDeTravail.nature"));
        String siActiviteAutoriseeValue = source.get("avisArretTravail.beneficiaire.siActiviteAutorisee.value");

        if (isNatureTP || !"O".equalsIgnoreCase(siActiviteAutoriseeValue)) {
            source.remove("avisArretTravail.beneficiaire.siActiviteAutorisee.value");
            source.remove("avisArretTravail.beneficiaire.siActiviteAutorisee.date");

        } else {
            String activiteAutoriseeDate = source.get("avisArretTravail.beneficiaire.siActiviteAutorisee.date");
            String dateDebut = source.get("avisArretTravail.beneficiaire.arretDeTravail.dateDeb");
            // A blank date takes the stop's start date dateDeb. A date equal to dateDeb is
            // accepted, and only an earlier one is rejected.
            if (StringUtils.isBlank(activiteAutoriseeDate))
                source.put("avisArretTravail.beneficiaire.siActiviteAutorisee.date", dateDebut);
            else if (parse(activiteAutoriseeDate).isBefore(parse(dateDebut))) {
                LOGGER.error("Invalid 'activite autorisee' date: {}", activiteAutoriseeDate);
                throw new AATException("AAT_CLIENT_004", activiteAutoriseeDate, dateDebut);
            }
        }
    }

    /**
     * verifie si une nature est TP
     *
     * @param nature value de nature à verifier
     * @return true si la natue donnée correspond à un TP
     */
    private static boolean isTP(String nature) {
        // Compares case-insensitively with the constant name "TP", and null gives false.
        return AATNature.TP.toString().equalsIgnoreCase(nature);
    }

    /**
     * renvoi le contenu d'une localDate d'un String
     *
     * @param value contient une chaine de charactére à transformer en LocalDate
     * @return value transformée en Local Date
     */
    private static LocalDate parse(String value) {
        // Blank input returns null without calling the parser, so callers must handle null.
        return StringUtils.isBlank(value) ? null : PdfDateUtils.getInstance().parseToLocalDate(value);
    }

    /**
     * renvoi  true si la date passée en paramérre  est aprés la date  du jour
     *
     * @param dateToCompare la date à comparer à la date du jour
     * @return true si dateToCompare est après la date du jour
     */
    private static boolean isAfterNow(LocalDate dateToCompare) {
        // The comparison is strict against the system date, so today itself is not after now. A
        // null date gives false.
        return dateToCompare != null && dateToCompare.isAfter(LocalDate.now());
    }

}
