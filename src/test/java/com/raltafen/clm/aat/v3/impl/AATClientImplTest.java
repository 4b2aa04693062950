/*
 * Drives AATClient end to end: requests built from key/value entries go into callAat, and the test
 * checks the string answer, the PDFs written under the shared temporary directory and the
 * AATException thrown. A separate JVM runs the teleservice on a free loopback port for the whole
 * class and is stopped after the last test. All tests share one directory, so referential files
 * written by one test stay there for the others within the run.
 */
package com.raltafen.clm.aat.v3.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raltafen.clm.aat.v3.AATClient;
import com.raltafen.clm.aat.v3.AATException;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Base64;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The jobs of the back end through callAat, as the start calls it, against the stand-in teleservice
 * of stubs/ that this test starts itself.
 */
class AATClientImplTest {

    /**
     * Static, so one directory serves every test in the class and is removed only after all of
     * them.
     */
    @TempDir
    static Path directory;

    private static Process teleservice;

    private static String prefixUrl;

    private final AATClient client = AATClient.Factory.getInstance();

    @BeforeAll
    static void startTeleservice() throws IOException {
        int port = freePort();
        // Runs the JVM that runs the tests, in single-file source mode, with a path relative to
        // the working directory, so the tests must start from the project root. Stderr goes to the
        // test output; stdout is piped so the ready line can be read.
        teleservice = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "stubs/AATTeleservice.java", String.valueOf(port)).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        // The stand-in prints one line once it listens.
        new BufferedReader(new InputStreamReader(teleservice.getInputStream())).readLine();
        // Set only after the ready line has been read, so no test calls the server before it
        // listens.
        prefixUrl = "http://localhost:" + port;
    }

    @AfterAll
    static void stopTeleservice() {
        teleservice.destroy();
    }

    /**
     * Port 0 makes the OS choose a free port. The probe socket is closed on return, so nothing
     * listens there: the server uses it, and the tests use a fresh one as an address that refuses
     * connections.
     */
    private static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    /**
     * Takes alternating keys and values: entries("a", "1") gives
     * <entry><key>a</key><value>1</value></entry>. An odd count throws
     * ArrayIndexOutOfBoundsException, and values are not escaped.
     */
    private static String entries(String... keyValues) {
        StringBuilder xml = new StringBuilder();
        for (int i = 0; i < keyValues.length; i += 2) {
            xml.append("<entry><key>").append(keyValues[i]).append("</key><value>").append(keyValues[i + 1]).append("</value></entry>");
        }
        return xml.toString();
    }

    /**
     * Base filing parameters without NIR, so each test can add or omit it through more. The
     * receipt PDF is expected at avis.pdf under the shared directory.
     */
    private String transmettre(String url, String... more) {
        return "<requeteAAT><transmettre>" + entries("aatv3.client.prefixUrl", url, "aat.files.directory", directory.toString(),
                "aat.chemin.avis", directory.resolve("avis.pdf").toString(), "avisArretTravail.type", "I",
                "avisArretTravail.beneficiaire.nomFamille", "MARTIN", "avisArretTravail.beneficiaire.prenom", "Anne",
                "avisArretTravail.beneficiaire.assureur.ORGIR", "011", "avisArretTravail.beneficiaire.arretDeTravail.nature", "TC",
                "avisArretTravail.beneficiaire.arretDeTravail.dateDeb", "2026-12-14",
                "avisArretTravail.beneficiaire.arretDeTravail.dateFin", "2026-12-21")
                + entries(more) + "</transmettre></requeteAAT>";
    }

    private static int pages(File pdf) throws IOException {
        try (PDDocument document = Loader.loadPDF(pdf)) {
            return document.getNumberOfPages();
        }
    }

    @Test
    void referentielStoresBothFilesOnceADay() throws Exception {
        String answer = client.callAat("<requeteAAT><referentiel>" + entries("aatv3.client.prefixUrl", prefixUrl,
                "aat.files.directory", directory.toString()) + "</referentiel></requeteAAT>");
        Path motifs = directory.resolve(AATReferentielFiles.REFERENTIEL_MOTIFS_FILENAME);
        assertTrue(answer.contains("<cheminMotifs>" + motifs + "</cheminMotifs>"), answer);
        assertTrue(answer.contains("<cheminDurees>" + directory.resolve(AATReferentielFiles.REFERENTIEL_DUREES_FILENAME) + "</cheminDurees>"));
        // The motif labels and versions come from the motifs.xml and durees.xml that the server
        // reads.
        assertEquals("Lombalgie", client.getAATReferentielMotifs().getMotifs().get(1).getLibelle());
        assertEquals("2026.1", client.getAATReferentielDurees().getVersion());

        // The same day, the referentials are not fetched again: a teleservice that is down goes unnoticed.
        client.callAat("<requeteAAT><referentiel>" + entries("aatv3.client.prefixUrl", "http://localhost:" + freePort(),
                "aat.files.directory", directory.toString()) + "</referentiel></requeteAAT>");
        // The second call pointed at a port where nothing listens, yet raised nothing, and the
        // durees referential is still read from the files stored by the first call.
        assertEquals("28", client.getAATReferentielDurees().getMotifDureesIndicatives().get(2).getDuree());
    }

    @Test
    void transmettreFilesTheNoticeAndWritesTheReceiptWithTheCerfa() throws Exception {
        String answer = client.callAat(transmettre(prefixUrl, "avisArretTravail.beneficiaire.NIR", "1800175123456"));
        // Thirty-six hex digits and hyphens match the random UUID that the server puts in
        // identification. (?s) lets . cross line breaks.
        assertTrue(answer.matches("(?s).*<identification>[0-9a-f-]{36}</identification>.*"), answer);
        assertTrue(answer.contains("<nir>1800175123456</nir>"), answer);
        // Receipt (3 pages) followed by the employer copy (1 page).
        assertEquals(4, pages(directory.resolve("avis.pdf").toFile()));

        // Under the NSA régime: the first two pages of the receipt, and an empty employer copy that adds no page.
        client.callAat(transmettre(prefixUrl, "avisArretTravail.beneficiaire.NIR", "1800175123456",
                "contexteBAM.couverture.grandRegime", "02", "contexteBAM.couverture.organisme", "011"));
        assertEquals(2, pages(directory.resolve("avis.pdf").toFile()));
    }

    @Test
    void cerfaIsWrittenAtItsPath() throws Exception {
        Path cerfa = directory.resolve("cerfa.pdf");
        // Only dateDeb is given, yet the impression cerfa still has the 4 pages the factory test
        // gets under régime "01".
        client.callAat("<requeteAAT><cerfa>" + entries("aat.cerfa.type", "aat.cerfa.impression", "aat.chemin.cerfa", cerfa.toString(),
                "avisArretTravail.beneficiaire.arretDeTravail.dateDeb", "2026-12-14") + "</cerfa></requeteAAT>");
        assertEquals(4, pages(cerfa.toFile()));
    }

    @Test
    void jsonAnswersTheCerfaInBase64() throws Exception {
        // A flat JSON object of parameters is accepted instead of XML. The cerfa then comes back
        // base64-encoded in the answer rather than being written to a path.
        String answer = client.callAat("{\"aat.cerfa.type\": \"aat.cerfa.teletransmission.partiel\","
                + " \"avisArretTravail.beneficiaire.arretDeTravail.dateDeb\": \"2026-12-14\"}");
        try (PDDocument document = Loader.loadPDF(Base64.getDecoder().decode(answer))) {
            assertEquals(1, document.getNumberOfPages());
        }
    }

    @Test
    void errorsBecomeAATExceptions() {
        // With NIR absent, the server checks type (present) and then NIR, answers erreurCode 10
        // naming NIR, and the client turns that into this message.
        AATException refused = assertThrows(AATException.class, () -> client.callAat(transmettre(prefixUrl)));
        assertEquals("Erreur n°10 : Élément obligatoire absent : NIR", refused.getMessage());

        // The server started here checks only the required elements, so this refusal, which has no
        // "Erreur n°" prefix, comes from the client.
        AATException aAndG = assertThrows(AATException.class, () -> client.callAat(transmettre(prefixUrl,
                "avisArretTravail.beneficiaire.arretDeTravail.maladie.a", "O", "avisArretTravail.beneficiaire.arretDeTravail.maladie.g", "O")));
        assertEquals("Les indicateurs A et G ne peuvent pas valoir O tous les deux", aAndG.getMessage());

        // Text that is neither XML nor JSON gives a distinct code.
        assertEquals("AAT_CLIENT_002", assertThrows(AATException.class, () -> client.callAat("bonjour")).getErrorCode());

        // A port where nothing listens gives the connection error code instead of a teleservice
        // error.
        AATException down = assertThrows(AATException.class, () -> client.callAat(transmettre("http://localhost:" + freePort(),
                "avisArretTravail.beneficiaire.NIR", "1800175123456")));
        assertEquals("AAT_CLIENT_001", down.getErrorCode());
    }

}
