/*
 * Tests the PDF factory by setting request parameters in the current context, rendering a document
 * to bytes, then reading its page count and AcroForm field values back with PDFBox. Each test
 * renders once under grand régime "01" and once under "02", and the output shrinks under "02": the
 * cerfa goes from 4 pages to 3, the employer copy to zero bytes, and the receipt from 3 pages to
 * 2. The output depends only on what the context holds at call time, so context must be set before
 * every create call.
 */
package com.raltafen.clm.aat.v3.factory;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.raltafen.clm.aat.v3.utils.JAXBElementUtils;
import com.raltafen.clm.cnam.core.CNAMContextHolder;

import fr.ixneria.certificatmedical.v3.Accusev3DepotAAT;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.junit.jupiter.api.Test;

class PdfContentFactoryTest {

    /**
     * Common key prefix for the stop's nature and start and end dates, which reappear on every
     * document as formatted dates.
     */
    private static final String AT = "avisArretTravail.beneficiaire.arretDeTravail.";

    /**
     * Receipt as the teleservice returns it. The test expects identification to become REFERENCE,
     * and dateDepot 2026-12-16T10:15:30 to become DATE_RECEPTION "16/12/2026 10:15", with the
     * seconds dropped.
     */
    private static final String ACCUSE = "<depot><accuse xmlns=\"http://www.ixneria.fr/CertificatMedical\"><avisArretTravail>"
            + "<identification>AAT-42</identification><type>P</type><dateDepot>2026-12-16T10:15:30</dateDepot>"
            + "</avisArretTravail></accuse></depot>";

    private final PdfContentFactory factory = PdfContentFactory.getInstance();

    private static void context(String grandRegime) {
        // Map.of accepts at most ten pairs and nine are used here. Every call builds the full map
        // again, so within a test only grandRegime differs between the two renders.
        Map<String, String> parameters = new HashMap<>(Map.of("avisArretTravail.type", "I", "avisArretTravail.beneficiaire.NIR", "1800175123456",
                "avisArretTravail.beneficiaire.nomFamille", "MARTIN", "avisArretTravail.beneficiaire.prenom", "Anne",
                AT + "nature", "TC", AT + "dateDeb", "2026-12-14", AT + "dateFin", "2026-12-21",
                "contexteBAM.couverture.grandRegime", grandRegime, "contexteBAM.couverture.organisme", "011"));
        CNAMContextHolder.currentContext().setParameters(parameters);
    }

    private static PDDocument load(byte[] pdf) throws IOException {
        return Loader.loadPDF(pdf);
    }

    private static String field(PDDocument document, String name) {
        // PDFBox's getField gives null for an unknown name, so a renamed form field makes the
        // assertion fail with a NullPointerException rather than a value mismatch.
        return document.getDocumentCatalog().getAcroForm().getField(name).getValueAsString();
    }

    @Test
    void cerfaImpressionIsTheNoticeThenTheFilledForm() throws IOException {
        context("01");
        try (PDDocument document = load(factory.createCerfaImpression())) {
            assertEquals(4, document.getNumberOfPages());
            assertEquals("1800175123456", field(document, "NIR"));
            assertEquals("MARTIN Anne", field(document, "NOM_PRENOM_ASSURE"));
            // The same dateFin, 2026-12-21, is written without separators here, with slashes on
            // the employer copy, and as part of a "start - end" range on the receipt.
            assertEquals("21122026", field(document, "DATE_FIN_ARRET"));
        }
        context("02");
        try (PDDocument document = load(factory.createCerfaImpression())) {
            assertEquals(3, document.getNumberOfPages());
        }
    }

    @Test
    void exemplaireEmployeurIsOnePageAndEmptyUnderNsa() throws IOException {
        context("01");
        try (PDDocument document = load(factory.createExemplaireEmployeur())) {
            assertEquals(1, document.getNumberOfPages());
            assertEquals("Salarié(e)", field(document, "SITUATION_PRO"));
            assertEquals("21/12/2026", field(document, "DATE_FIN_ARRET"));
        }
        context("02");
        // Under "02" the employer copy is an empty byte array, not a PDF, so it is checked by
        // length instead of being loaded.
        assertEquals(0, factory.createExemplaireEmployeur().length);
    }

    @Test
    void accuseDepotCarriesTheReceiptAndKeepsTwoPagesUnderNsa() throws Exception {
        // Parsed once and reused for both régimes, since only the context changes between the two
        // renders.
        Accusev3DepotAAT accuse = JAXBElementUtils.unmarshall(ACCUSE, Accusev3DepotAAT.class);
        context("01");
        try (PDDocument document = load(factory.createAccuseDepot(accuse))) {
            assertEquals(3, document.getNumberOfPages());
            assertEquals("AAT-42", field(document, "REFERENCE"));
            assertEquals("Maladie - Prolongation", field(document, "CATEGORIE_TYPE"));
            assertEquals("16/12/2026 10:15", field(document, "DATE_RECEPTION"));
            assertEquals("14/12/2026 - 21/12/2026", field(document, "DATE_ARRET"));
        }
        context("02");
        try (PDDocument document = load(factory.createAccuseDepot(accuse))) {
            assertEquals(2, document.getNumberOfPages());
        }
    }

}
