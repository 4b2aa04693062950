package com.raltafen.clm.aat.v3.factory;

import com.raltafen.clm.aat.v3.cerfa.PdfFields;
import com.raltafen.clm.aat.v3.constant.AATNature;
import com.raltafen.clm.aat.v3.utils.PdfDateUtils;
import com.raltafen.clm.cnam.core.CNAMContextHolder;
import com.raltafen.clm.tools.pdf.PdfUtil;

import fr.ixneria.certificatmedical.v3.Accusev3DepotAAT;
import fr.ixneria.certificatmedical.v3.AvisArretTravailDepot;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.LocalDateTime;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Factory pour la génération de pdf
 */
public class PdfContentFactory {

    private static PdfContentFactory INSTANCE = null;
    private static final String CODE_REGIME_RSI = "03";
    private static final String CODE_REGIME_NSA = "02";
    private static final String CODE_PROFESSION_INDEPENDANTE = "PI";

    /**
     * base path for v3 models
     */
    public static final String MODELS_BASE_PATH = "models/v3/";

    /**
     * Model du cerfa
     */
    private static final String CERFA_FORM = MODELS_BASE_PATH + "cerfa-10170_0-10170_07.pdf";
    /**
     * Model de notice d'impression
     */
    private static final String NOTICE_IMPRESSION = MODELS_BASE_PATH + "noticeImpression.pdf";
    /**
     * Model de l'exemplaire employeur
     */
    private static final String EXEMPLAIRE_EMPLOYEUR = MODELS_BASE_PATH + "exemplaireEmployeur.pdf";
    /**
     * Model de l'accuse d'arrêt de travail
     */
    private static final String AR_RECAPITULATIF = MODELS_BASE_PATH + "AR-Recapitulatif.pdf";

    /**
     * REFERENCE fields
     */
    public static final String REFERENCE = "REFERENCE";
    /**
     * TYPE fields
     */
    public static final String TYPE = "TYPE";
    /**
     * CATEGORIE_TYPE fields
     */
    public static final String CATEGORIE_TYPE = "CATEGORIE_TYPE";
    /**
     * DATE_RECEPTION fields
     */
    public static final String DATE_RECEPTION = "DATE_RECEPTION";
    /**
     * DATE_ARRET fields
     */
    public static final String DATE_ARRET = "DATE_ARRET";
    /**
     * Les codes utilisés pour indiquer le type d'un Arrêt de travail
     */
    public static final String PROLONGATION = "P";
    /**
     * Situation pro
     */
    public static final String SITUATION_PRO = "SITUATION_PRO";
    /**
     * Situation pro value
     */
    public static final String SITUATION_PRO_VALUE = "Salarié(e)";

    /**
     * singleton
     *
     * @return instance
     */
    public static PdfContentFactory getInstance() {
        // The factory keeps no per-call data, and every method reads the current CNAM context.
        if (INSTANCE == null) {
            INSTANCE = new PdfContentFactory();
        }

        return INSTANCE;
    }

    /**
     * Retourne l'impression du CerfaImpression
     *
     * @return byte[]
     */
    public byte[] createCerfaImpression() {
        ByteArrayOutputStream ba = new ByteArrayOutputStream();
        Map<String, String> map = CNAMContextHolder.currentContext().getParameters();
        Map<String, String> data = PdfFields.getFieldsFromParameters(map);
        // Date fields are added after the plain fields and replace any with the same key. The
        // cerfa uses the DDMMYYYY formatter, unlike the employer copy and the receipt.
        data.putAll(PdfFields.getDateFields(map, PdfDateUtils.DDMMYYYY_DATE_FORMATTER));

        // Under the NSA regime only pages 1 and 2 of the form are kept, while other regimes also
        // get page 3. The print notice always comes before these pages.
        if (isRegimeNSA()) {
            createCerfa(data, ba, CERFA_FORM, NOTICE_IMPRESSION, 1, 2);
        } else {
            createCerfa(data, ba, CERFA_FORM, NOTICE_IMPRESSION, 1, 2, 3);
        }

        return ba.toByteArray();
    }

    /**
     * Retourne l'impression de l'employeur
     *
     * @return byte[]
     */
    public byte[] createExemplaireEmployeur() {
        ByteArrayOutputStream ba = new ByteArrayOutputStream();
        Map<String, String> map = CNAMContextHolder.currentContext().getParameters();
        Map<String, String> data = PdfFields.getFieldsFromParameters(map);
        data.putAll(PdfFields.getDateFields(map, PdfDateUtils.DD_MM_YYYY_DATE_FORMATTER));
        data.put(SITUATION_PRO, SITUATION_PRO_VALUE);

        // Under the NSA regime nothing is written, so the result is an empty byte array, not a
        // PDF.
        if (!isRegimeNSA()) {
            createCerfa(data, ba, EXEMPLAIRE_EMPLOYEUR, 1);
        }
        return ba.toByteArray();
    }


    /**
     * Retoune  l'accusé de dépot  de l'AAT
     *
     * @param accusev3DepotAAT , retour de l'envoi de l'AAT
     * @return tableau de byte[]
     */
    public byte[] createAccuseDepot(Accusev3DepotAAT accusev3DepotAAT) {
        Map<String, String> contextParameters = CNAMContextHolder.currentContext().getParameters();
        String nature = contextParameters.get("avisArretTravail.beneficiaire.arretDeTravail.nature");

        PdfDateUtils dateUtils = PdfDateUtils.getInstance();
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        Map<String, String> map = new HashMap<>();

        AvisArretTravailDepot aatDepot = accusev3DepotAAT.getAvisArretTravail();
        // Only type "P" is a prolongation, and any other or null type is shown as Initial.
        boolean isProlongation = PROLONGATION.equals(aatDepot.getType());
        String prolongationString = "Prolongation";
        String initialString = "Initial";
        String categorieType = isProlongation ? prolongationString : initialString;

        map.put(REFERENCE, aatDepot.getIdentification());
        map.put(TYPE, isProlongation ? prolongationString.toUpperCase() : initialString.toUpperCase());
        map.put(CATEGORIE_TYPE, String.format("Maladie - %s", categorieType));
        // The string form of getDateDepot must be accepted by LocalDateTime.parse, which expects
        // an ISO local date-time without offset. It is printed as dd/MM/yyyy HH:mm.
        map.put(DATE_RECEPTION, LocalDateTime.parse(aatDepot.getDateDepot().toString()).format(PdfDateUtils.DD_MM_YYYY_HH_mm_DATE_FORMATTER));

        String dateDeb = dateUtils.format(contextParameters.get("avisArretTravail.beneficiaire.arretDeTravail.dateDeb"));
        String dateFin = dateUtils.format(contextParameters.get("avisArretTravail.beneficiaire.arretDeTravail.dateFin"));

        // TP and TC show one range, and TCP appends the resumed-activity range. Any other nature
        // leaves DATE_ARRET unset.
        if (StringUtils.equalsAnyIgnoreCase(nature, AATNature.TP.toString(), AATNature.TC.toString())) {
            map.put(DATE_ARRET, String.format("%s - %s", dateDeb, dateFin));
        } else if (AATNature.TCP.toString().equalsIgnoreCase(nature)) {
            String dateAct = dateUtils.format(contextParameters.get("avisArretTravail.beneficiaire.arretDeTravail.repriseActivite.date"));
            String dateFinAct = dateUtils.format(contextParameters.get("avisArretTravail.beneficiaire.arretDeTravail.repriseActivite.dateFin"));
            map.put(DATE_ARRET, String.format("%s - %s, %s - %s", dateDeb, dateFin, dateAct, dateFinAct));
        }
        map.put(SITUATION_PRO, SITUATION_PRO_VALUE);

        // Remplissage du model
        map.putAll(PdfFields.getFieldsFromParameters(contextParameters));
        map.putAll(PdfFields.getDateFields(contextParameters, PdfDateUtils.DD_MM_YYYY_DATE_FORMATTER));

        PdfUtil.fillForm(getClass().getClassLoader().getResourceAsStream(AR_RECAPITULATIF), outputStream, map);

        ByteArrayOutputStream selectedPagesOutputStream = new ByteArrayOutputStream();

        /* Cas d'un régime NSA  : On ne retourne que les deux premières pages de l'accusé de dépot  */
        if (isRegimeNSA()) {
            PdfUtil.selectPages(new ByteArrayInputStream(outputStream.toByteArray()), selectedPagesOutputStream, 1, 2);
            return selectedPagesOutputStream.toByteArray();
        }

        return outputStream.toByteArray();
    }

    /**
     * ajoute un cerfa au pdf output stream
     *
     * @param data          les données du cerfa
     * @param outputStream  le pdf
     * @param formName      le nom du form
     * @param additionalPdf le pdf placé avant le cerfa, ignoré si vide
     * @param pages         les pages
     */
    private void createCerfa(final Map<String, String> data, OutputStream outputStream, String formName, String additionalPdf, Integer... pages) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The whole form is filled first, and only then are the requested pages kept, numbered
        // from 1.
        PdfUtil.fillForm(PdfContentFactory.class.getClassLoader().getResourceAsStream(formName), baos, data);

        ByteArrayOutputStream selectedPagesOutputStream = new ByteArrayOutputStream();
        PdfUtil.selectPages(new ByteArrayInputStream(baos.toByteArray()), selectedPagesOutputStream, pages);
        // With a blank additional name only the selected pages are written. Otherwise the
        // additional PDF comes first, followed by the selected pages.
        if (StringUtils.isBlank(additionalPdf)) {
            PdfUtil.concat(outputStream, new InputStream[]{new ByteArrayInputStream(selectedPagesOutputStream.toByteArray())});
        } else {
            PdfUtil.concat(outputStream, new InputStream[]{PdfContentFactory.class.getClassLoader().getResourceAsStream(additionalPdf), new ByteArrayInputStream(selectedPagesOutputStream.toByteArray())});

        }
    }

    /**
     * ajoute un cerfa au pdf output stream
     *
     * @param data         les données du cerfa
     * @param outputStream le pdf
     * @param formName     le nom du form
     * @param pages        les pages
     */
    private void createCerfa(final Map<String, String> data, OutputStream outputStream, String formName, Integer... pages) {
        createCerfa(data, outputStream, formName, null, pages);
    }

    /**
     * renvoi true si le régime est NSA et que le troisième caractère de l'organisme vaut 1 ou 2
     *
     * @return le boolean
     */
    private static boolean isRegimeNSA() {
        // Uses the third character (index 2) of organisme, so "011" gives '1'. When grandRegime is
        // "02", organisme must be non-null and at least three characters long, or substring
        // throws.
        return CODE_REGIME_NSA.equals(CNAMContextHolder.currentContext().getParameters().get("contexteBAM.couverture.grandRegime")) && ("1".equals(CNAMContextHolder.currentContext().getParameters().get("contexteBAM.couverture.organisme").substring(2, 3)) || "2".equals(CNAMContextHolder.currentContext().getParameters().get("contexteBAM.couverture.organisme").substring(2, 3)));
    }
}
