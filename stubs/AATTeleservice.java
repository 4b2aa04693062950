/*
 * Stand-in for the insurer's AAT teleservice, which cannot be reached from here: a small HTTP server on
 * this machine, JDK only. It serves the two referentials from motifs.xml and durees.xml beside it, and
 * takes the filing of a notice, answering a receipt or an error.
 *
 * Start: java stubs/AATTeleservice.java PORT [DATA_DIR]   (DATA_DIR defaults to "stubs")
 * The client reaches it through the parameter aatv3.client.prefixUrl = http://localhost:PORT
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;

public class AATTeleservice {

    private static final String NS = "http://www.ixneria.fr/CertificatMedical";

    /** Elements of the filed flux that a filing needs. */
    private static final String[][] REQUIRED = {
        {"type", "/avisArretTravail/type"},
        {"NIR", "/avisArretTravail/beneficiaire/NIR"},
        {"nature", "/avisArretTravail/beneficiaire/arretDeTravail/nature"},
        {"dateDeb", "/avisArretTravail/beneficiaire/arretDeTravail/dateDeb"},
        {"dateFin", "/avisArretTravail/beneficiaire/arretDeTravail/dateFin"}};

    /** Elements of the flux copied into the receipt. */
    private static final String[][] COPIED = {
        {"type", "/avisArretTravail/type"},
        {"nature", "/avisArretTravail/beneficiaire/arretDeTravail/nature"},
        {"NIR", "/avisArretTravail/beneficiaire/NIR"},
        {"nomFamille", "/avisArretTravail/beneficiaire/nomFamille"},
        {"prenom", "/avisArretTravail/beneficiaire/prenom"},
        {"ORGIR", "/avisArretTravail/beneficiaire/assureur/ORGIR"}};

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        Path data = Path.of(args.length > 1 ? args[1] : "stubs");
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/referentiel/motifs", exchange -> answer(exchange, Files.readString(data.resolve("motifs.xml"))));
        server.createContext("/referentiel/durees", exchange -> answer(exchange, Files.readString(data.resolve("durees.xml"))));
        server.createContext("/depot", exchange -> answer(exchange, depot(exchange.getRequestBody().readAllBytes())));
        server.start();
        System.out.println("AAT teleservice stand-in listening on http://localhost:" + port);
    }

    private static void answer(HttpExchange exchange, String xml) throws IOException {
        byte[] bytes = xml.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/xml; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Reads the filed flux and answers the receipt, or the error naming the first missing element. */
    private static String depot(byte[] flux) {
        StringBuilder accuse = new StringBuilder();
        try {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new ByteArrayInputStream(flux));
            XPath xpath = XPathFactory.newInstance().newXPath();
            for (String[] element : REQUIRED) {
                if (xpath.evaluate(element[1] + "/text()", document).isBlank()) {
                    return response(element("erreurCode", "10") + element("erreurMessage", "Élément obligatoire absent : " + element[0])
                            + element("erreurDetailCode", element[0]) + element("erreurDetailLabel", element[1]));
                }
            }
            accuse.append(element("identification", UUID.randomUUID().toString()));
            accuse.append(element("dateDepot", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss"))));
            accuse.append(element("dateCreation", LocalDate.now().toString()));
            for (String[] element : COPIED) {
                accuse.append(element(element[0], xpath.evaluate(element[1] + "/text()", document)));
            }
        } catch (Exception e) {
            return response(element("erreurCode", "20") + element("erreurMessage", "Flux illisible : " + e.getMessage()));
        }
        return response("<avisArretTravail>" + accuse + "</avisArretTravail>");
    }

    private static String response(String content) {
        return "<depotResponse><accuse xmlns=\"" + NS + "\">" + content + "</accuse></depotResponse>";
    }

    private static String element(String name, String text) {
        String escaped = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<" + name + ">" + escaped + "</" + name + ">";
    }

}
