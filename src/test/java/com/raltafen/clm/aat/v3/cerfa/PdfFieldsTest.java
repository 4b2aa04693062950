/*
 * Unit tests of the mapping from flat avisArretTravail parameters to cerfa form fields. Each test
 * builds a parameter map, runs PdfFields.getFieldsFromParameters or getDateFields and checks the
 * derived values. They cover the type label, name building, nature-dependent blocks and dates, the
 * motif label, and the identifier fallbacks.
 */
package com.raltafen.clm.aat.v3.cerfa;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.raltafen.clm.aat.v3.utils.PdfDateUtils;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class PdfFieldsTest {

    private static final String BENEFICIAIRE = "avisArretTravail.beneficiaire.";
    private static final String AT = BENEFICIAIRE + "arretDeTravail.";
    private static final String ARGUMENT = AT + "argument[0].";
    private static final String STRUCTURE = "avisArretTravail.prescripteur.structure.identite.";

    /**
     * Arguments come in key, value pairs; an odd count fails on the missing last value.
     */
    private static Map<String, String> fields(String... keyValues) {
        Map<String, String> data = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            data.put(keyValues[i], keyValues[i + 1]);
        }
        return PdfFields.getFieldsFromParameters(data);
    }

    /**
     * Supplies all five dates for every nature so that each test shows which ones that nature
     * selects, formatted day/month/year.
     */
    private static Map<String, String> dateFields(String nature) {
        return PdfFields.getDateFields(Map.of(AT + "nature", nature, AT + "dateDeb", "2026-03-02", AT + "dateFin", "2026-03-21",
                AT + "repriseActivite.date", "2026-03-22", AT + "repriseActivite.dateFin", "2026-04-01"), PdfDateUtils.DD_MM_YYYY_DATE_FORMATTER);
    }

    /**
     * The type is compared without case: lower-case i still gives INITIAL, while P gives
     * PROLONGATION.
     */
    @Test
    void typeIsInitialOnlyForI() {
        assertEquals("INITIAL", fields("avisArretTravail.type", "i").get(PdfFields.TYPE));
        assertEquals("PROLONGATION", fields("avisArretTravail.type", "P").get(PdfFields.TYPE));
    }

    /**
     * A usage name equal to the family name, ignoring case, is left out of the beneficiary name. A
     * different usage name is placed between the family name and the first name in the
     * insured-person field.
     */
    @Test
    void nameSkipsAUsageNameEqualToTheFamilyName() {
        assertEquals("MARTIN Anne", fields(BENEFICIAIRE + "nomFamille", "MARTIN", BENEFICIAIRE + "nomUsage", "martin",
                BENEFICIAIRE + "prenom", "Anne").get(PdfFields.NOM_ET_PRENOM_BENEFICIAIRE));
        assertEquals("MARTIN DURAND Anne", fields(BENEFICIAIRE + "nomFamille", "MARTIN", BENEFICIAIRE + "nomUsage", "DURAND",
                BENEFICIAIRE + "prenom", "Anne").get(PdfFields.NOM_ET_PRENOM_ASSURE));
    }

    /**
     * Part time (TP) fills only the partial ALD field, from maladie.p compared without case. Full
     * time (TC) fills only the full-time field, from maladie.a, and adds the exit exception reason
     * from the first argument's info when exits are allowed. TCP fills both fields, with NON when
     * the flags are absent.
     */
    @Test
    void natureSelectsTheFullTimeAndPartTimeBlocks() {
        Map<String, String> tp = fields(AT + "nature", "TP", AT + "maladie.p", "o");
        assertFalse(tp.containsKey(PdfFields.RAPPORT_ALD_CHECK));
        assertEquals("OUI", tp.get(PdfFields.RAPPORT_ALD_PARTIEL));

        Map<String, String> tc = fields(AT + "nature", "TC", AT + "maladie.a", "O", BENEFICIAIRE + "sortieException.autorise", "O",
                BENEFICIAIRE + "sortieException.argument[0].info", "soins");
        assertEquals("OUI", tc.get(PdfFields.RAPPORT_ALD_CHECK));
        assertEquals("soins", tc.get(PdfFields.MOTIF_EXCEPTION_DE_SORTIE));
        assertFalse(tc.containsKey(PdfFields.RAPPORT_ALD_PARTIEL));

        Map<String, String> tcp = fields(AT + "nature", "TCP");
        assertEquals("NON", tcp.get(PdfFields.RAPPORT_ALD_CHECK));
        assertEquals("NON", tcp.get(PdfFields.RAPPORT_ALD_PARTIEL));
    }

    /**
     * TP uses the stop start as the part-time start and has no end of stop. TC gives the end of
     * stop both in digits and spelled out in French words. TCP takes the part-time period from the
     * repriseActivite dates and uses the stop start as the signature date.
     */
    @Test
    void natureSelectsTheDates() {
        Map<String, String> tp = dateFields("TP");
        assertEquals("02/03/2026", tp.get(PdfFields.DATE_DEBUT_TEMPS_PARTIEL));
        assertFalse(tp.containsKey(PdfFields.DATE_FIN_ARRET));

        Map<String, String> tc = dateFields("TC");
        assertEquals("21/03/2026", tc.get(PdfFields.DATE_FIN_ARRET));
        assertEquals("vingt et un mars deux mille vingt-six", tc.get(PdfFields.DATE_FIN_ARRET_EN_LETTRES));
        assertFalse(tc.containsKey(PdfFields.DATE_DEBUT_TEMPS_PARTIEL));

        Map<String, String> tcp = dateFields("TCP");
        assertEquals("22/03/2026", tcp.get(PdfFields.DATE_DEBUT_TEMPS_PARTIEL));
        assertEquals("01/04/2026", tcp.get(PdfFields.DATE_FIN_TEMPS_PARTIEL));
        assertEquals("02/03/2026", tcp.get(PdfFields.DATE_SIGNATURE));
    }

    /**
     * The label joins libelle and info with a spaced colon, leaves the separator out when info is
     * missing, and shows only info when maladie.g is O.
     */
    @Test
    void motifLabelJoinsLibelleAndInfoExceptForPregnancy() {
        assertEquals("Lombalgie : aiguë", fields(ARGUMENT + "libelle", "Lombalgie", ARGUMENT + "info", "aiguë").get(PdfFields.LIBELLE_MOTIF_MEDICAL));
        assertEquals("Lombalgie", fields(ARGUMENT + "libelle", "Lombalgie").get(PdfFields.LIBELLE_MOTIF_MEDICAL));
        assertEquals("aiguë", fields(ARGUMENT + "libelle", "Lombalgie", ARGUMENT + "info", "aiguë", AT + "maladie.g", "O")
                .get(PdfFields.LIBELLE_MOTIF_MEDICAL));
    }

    /**
     * The structure identifier is the first one present among siret, finess and psam; with none of
     * them the field is absent.
     */
    @Test
    void structureIdentifierTakesSiretThenFinessThenPsam() {
        assertEquals("S", fields(STRUCTURE + "siret", "S", STRUCTURE + "finess", "F").get(PdfFields.CODE_IDENTIFICATION_STRUCTURE));
        assertEquals("F", fields(STRUCTURE + "finess", "F", STRUCTURE + "psam", "P").get(PdfFields.CODE_IDENTIFICATION_STRUCTURE));
        assertEquals("P", fields(STRUCTURE + "psam", "P").get(PdfFields.CODE_IDENTIFICATION_STRUCTURE));
        assertFalse(fields().containsKey(PdfFields.CODE_IDENTIFICATION_STRUCTURE));
    }

    /**
     * The RSI field is O for grand regime 03 and N for 02.
     */
    @Test
    void rsiIsOnlyForGrandRegime03() {
        assertEquals("O", fields("contexteBAM.couverture.grandRegime", "03").get(PdfFields.RSI));
        assertEquals("N", fields("contexteBAM.couverture.grandRegime", "02").get(PdfFields.RSI));
    }

    /**
     * The national identifier loses its first character, so eleven characters become ten. Without
     * it, the cnam.client.ps value is used, also without its first character: 0999 gives 999.
     */
    @Test
    void praticienIdentifierDropsItsFirstCharacterAndFallsBackToTheClientPs() {
        assertEquals("1234567890", fields("porteur.caracteristiquesNationales.identifiantNational.value", "81234567890",
                "cnam.client.ps", "0999").get(PdfFields.CODE_IDENTIFICATION_PRATICIEN));
        assertEquals("999", fields("cnam.client.ps", "0999").get(PdfFields.CODE_IDENTIFICATION_PRATICIEN));
    }

}
