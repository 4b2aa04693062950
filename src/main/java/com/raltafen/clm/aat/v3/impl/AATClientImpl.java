/*
 * Implements the AAT client over HTTP. init stores the parameters in the per-thread context and
 * records the service base URL. When the local referential files need checking, it also downloads
 * the motif and duration referentials, parses both and rewrites the files. A deposit runs the
 * factory checks, turns the avisArretTravail.* parameters into an XML flow, posts it to /depot and
 * copies the acknowledgement into an AATResult. callAat is a single text entry point: it sends XML
 * requests to the referential, transmission and cerfa handlers, and JSON maps to cerfa generation.
 * prefixUrl and referentielFiles are set only by init.
 */
package com.raltafen.clm.aat.v3.impl;

import com.raltafen.clm.aat.v3.AATClient;
import com.raltafen.clm.aat.v3.AATException;
import com.raltafen.clm.aat.v3.AATParameters;
import com.raltafen.clm.aat.v3.factory.AATClientFactory;
import com.raltafen.clm.aat.v3.factory.PdfContentFactory;
import com.raltafen.clm.aat.v3.impl.handler.CerfaHandler;
import com.raltafen.clm.aat.v3.impl.handler.ReferentielHandler;
import com.raltafen.clm.aat.v3.impl.handler.TransmissionHandler;
import com.raltafen.clm.aat.v3.model.AATRequest;
import com.raltafen.clm.aat.v3.model.AATResponse;
import com.raltafen.clm.aat.v3.model.AATResult;
import com.raltafen.clm.aat.v3.model.GetDureesIndicativesReturn;
import com.raltafen.clm.aat.v3.model.GetListeMotifsReturn;
import com.raltafen.clm.aat.v3.utils.JAXBElementUtils;
import com.raltafen.clm.cnam.core.CNAMContextHolder;
import com.raltafen.clm.cnam.core.CNAMException;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import fr.ixneria.certificatmedical.v3.Accusev3DepotAAT;
import fr.ixneria.certificatmedical.v3.AvisArretTravailDepot;

import jakarta.xml.bind.DataBindingException;
import jakarta.xml.bind.JAXB;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.lang3.StringUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Client AAT v3 : parle au téléservice AAT à l'URL du paramètre {@link AATParameters#AATv3_SERVER_URL}.
 */
public class AATClientImpl implements AATClient {

    /**
     * One HTTP client shared by every call made through this instance.
     */
    private final HttpClient httpClient = HttpClient.newHttpClient();

    /**
     * Base URL of the service, set by init; call appends a path such as /depot by plain string
     * concatenation, with no separator added.
     */
    private String prefixUrl;

    /**
     * Local copies of the referentials in the directory named by AAT_FILES_DIRECTORY; the getters
     * read them and init rewrites them.
     */
    private AATReferentielFiles referentielFiles;

    @Override
    public void init(Map<String, String> params) throws CNAMException {
        CNAMContextHolder.currentContext().setParameters(params);
        this.prefixUrl = params.get(AATParameters.AATv3_SERVER_URL);
        this.referentielFiles = new AATReferentielFiles(params.get(AATParameters.AAT_FILES_DIRECTORY));
        // The referentials are fetched only when the files report that they must be verified;
        // otherwise init makes no network call.
        if (this.referentielFiles.mustVerify()) {
            String motifs = call("/referentiel/motifs", null);
            String durees = call("/referentiel/durees", null);
            // The motifs answer is parsed only so that an invalid answer fails with
            // AAT_CLIENT_002; the parsed object is discarded.
            unmarshall(motifs, GetListeMotifsReturn.class);
            String versionDurees = unmarshall(durees, GetDureesIndicativesReturn.class).getVersion();
            // Both answers are parsed before anything is written, so a malformed answer leaves the
            // existing files untouched.
            this.referentielFiles.writeMotifsFile(motifs);
            this.referentielFiles.writeDureesFile(durees);
            this.referentielFiles.writePropertiesFile(null, versionDurees);
        }
    }

    @Override
    public String getReferentielDurees() throws CNAMException {
        // Returns the stored file content as is, without contacting the service.
        return this.referentielFiles.readDureesFile();
    }

    @Override
    public GetDureesIndicativesReturn getAATReferentielDurees() throws CNAMException {
        // Parses the stored durations file again on every call; nothing is cached.
        return unmarshall(getReferentielDurees(), GetDureesIndicativesReturn.class);
    }

    @Override
    public GetListeMotifsReturn getAATReferentielMotifs() throws CNAMException {
        return unmarshall(getReferentielMotifs(), GetListeMotifsReturn.class);
    }

    @Override
    public String getReferentielMotifs() throws CNAMException {
        return this.referentielFiles.readMotifsFile();
    }

    @Override
    public AATResult creerFluxAAT(Map<String, String> parameters) throws CNAMException {
        // The context keeps this same map, so the in-place changes made next by the factory are
        // visible through it as well.
        CNAMContextHolder.currentContext().setParameters(parameters);
        // Both factory steps rewrite the map in place, for example turning maladie.a into indexed
        // maladie[i].classe entries, and throw AATException on contradictory input. They must run
        // before buildFlux reads the map.
        AATClientFactory.createArretDeTravailMaladies(parameters);
        AATClientFactory.createSiActiviteAutorise(parameters);
        // A refusal by the service comes back as an acknowledgement with error fields, so it is
        // returned in the result; only transport or parsing failures throw.
        Accusev3DepotAAT accuse = unmarshall(call("/depot", buildFlux(parameters)), Accusev3DepotAAT.class);

        AATResult result = new AATResult();
        result.setErreurCode(accuse.getErreurCode());
        result.setErreurMessage(accuse.getErreurMessage());
        result.setErreurDetailCode(accuse.getErreurDetailCode());
        result.setErreurDetailLabel(accuse.getErreurDetailLabel());
        AvisArretTravailDepot avis = accuse.getAvisArretTravail();
        // The notice fields and the PDF summary are filled only when the service returned a
        // notice; an error answer leaves them null.
        if (avis != null) {
            result.setIdentification(avis.getIdentification());
            result.setNature(avis.getNature());
            result.setType(avis.getType());
            // Objects.toString with a null default keeps a missing date null rather than the text
            // "null"; otherwise the calendar's XML form is used.
            result.setDateDepot(Objects.toString(avis.getDateDepot(), null));
            result.setDateCreation(Objects.toString(avis.getDateCreation(), null));
            result.setNIR(avis.getNir());
            result.setNomFamille(avis.getNomFamille());
            result.setPrenom(avis.getPrenom());
            result.setOrgir(avis.getOrgir());
            result.setArRecapitulatif(PdfContentFactory.getInstance().createAccuseDepot(accuse));
        }
        return result;
    }

    @Override
    public byte[] creerCerfa(Map<String, String> parameters) throws CNAMException {
        CNAMContextHolder.currentContext().setParameters(parameters);
        String type = parameters.get(AATParameters.AAT_CERFA_TYPE);
        // Printing and complete teletransmission both produce the full printable cerfa, and
        // partial teletransmission produces only the employer copy. Any other type, a missing one
        // included, fails with AAT_CLIENT_007 carrying the type.
        if (AATParameters.AAT_CERFA_IMPRESSION.equals(type) || AATParameters.AAT_CERFA_TELETRANSMISSION_COMPLET.equals(type)) {
            return PdfContentFactory.getInstance().createCerfaImpression();
        }
        if (AATParameters.AAT_CERFA_TELETRANSMISSION_PARTIEL.equals(type)) {
            return creerExemplaireEmployeur(parameters);
        }
        throw new AATException("AAT_CLIENT_007", type);
    }

    @Override
    public byte[] creerExemplaireEmployeur(Map<String, String> parameters) throws CNAMException {
        CNAMContextHolder.currentContext().setParameters(parameters);
        return PdfContentFactory.getInstance().createExemplaireEmployeur();
    }

    @Override
    public String callAat(String flux) throws CNAMException {
        // A null or blank input becomes empty, matches neither branch and ends in the final
        // AAT_CLIENT_002 error.
        String trimmed = StringUtils.trimToEmpty(flux);
        try {
            // The first non-blank character selects the format: an opening angle bracket means an
            // XML AATRequest.
            if (trimmed.startsWith("<")) {
                AATRequest request = JAXB.unmarshal(new StringReader(trimmed), AATRequest.class);
                AATResponse response = new AATResponse();
                // The parts are handled independently and in this order, so a request may carry
                // any combination; the referential and transmission handlers write into the same
                // response.
                if (request.getReferentiel() != null) {
                    // The referential part uses the files directory taken from its own entries,
                    // not the one given to init.
                    AATReferentielFiles files = new AATReferentielFiles(request.getReferentiel().get(AATParameters.AAT_FILES_DIRECTORY));
                    new ReferentielHandler(this, files).handle(request.getReferentiel(), response);
                }
                if (request.getTransmettre() != null) {
                    new TransmissionHandler(this).handle(request, response);
                }
                if (request.getCerfa() != null) {
                    new CerfaHandler(this).handle(request.getCerfa());
                }
                StringWriter answer = new StringWriter();
                JAXB.marshal(response, answer);
                return answer.toString();
            }
            if (trimmed.startsWith("{")) {
                // A JSON object is read as a flat map of strings; the binary cerfa is returned as
                // Base64 so it fits in a text answer.
                Map<String, String> parameters = new ObjectMapper().readValue(trimmed, new TypeReference<HashMap<String, String>>() { });
                return Base64.getEncoder().encodeToString(creerCerfa(parameters));
            }
        } catch (IOException | DataBindingException e) {
            throw new AATException("AAT_CLIENT_002", e.getMessage());
        }
        throw new AATException("AAT_CLIENT_002", "ni XML ni JSON");
    }

    /**
     * Appelle le téléservice : GET sans corps, POST du flux XML sinon.
     */
    private String call(String path, String body) throws AATException {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(this.prefixUrl + path));
        if (body != null) {
            request.header("Content-Type", "application/xml").POST(HttpRequest.BodyPublishers.ofString(body));
        }
        try {
            // The HTTP status is not inspected: whatever body comes back is returned and left to
            // the caller's parsing.
            return this.httpClient.send(request.build(), HttpResponse.BodyHandlers.ofString()).body();
        } catch (IOException | InterruptedException e) {
            // Network failures and interruption become AAT_CLIENT_001, carrying the full URL and
            // the exception text.
            throw new AATException("AAT_CLIENT_001", this.prefixUrl + path + " " + e);
        }
    }

    /**
     * Wraps every parsing failure, runtime ones included, in AAT_CLIENT_002, so callers only ever
     * see AATException.
     */
    private static <T> T unmarshall(String xml, Class<T> type) throws AATException {
        try {
            return JAXBElementUtils.unmarshall(xml, type);
        } catch (Exception e) {
            throw new AATException("AAT_CLIENT_002", String.valueOf(e));
        }
    }

    /**
     * Construit le flux XML de l'avis : chaque paramètre avisArretTravail.* devient un chemin
     * d'éléments, un indice [i] répète l'élément et un dernier segment "value" en est le texte.
     */
    private static String buildFlux(Map<String, String> parameters) throws AATException {
        try {
            Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Map<String, Element> elements = new HashMap<>();
            // Keys are walked in sorted order, so the element order does not depend on the
            // iteration order of the caller's map.
            for (Map.Entry<String, String> parameter : new TreeMap<>(parameters).entrySet()) {
                if (!parameter.getKey().startsWith("avisArretTravail.")) {
                    continue;
                }
                // For example, the key avisArretTravail.beneficiaire.nom.value with value X
                // creates avisArretTravail, then beneficiaire, then nom, and puts X as the text of
                // nom. A key without a value segment puts its text into its last element.
                Node parent = document;
                String path = "";
                for (String segment : parameter.getKey().split("\\.")) {
                    if ("value".equals(segment)) {
                        break;
                    }
                    // The path built so far, indices included, identifies an element. So
                    // argument[0] and argument[1] become two sibling elements, while keys that
                    // share a prefix reuse the same element.
                    path = path + "." + segment;
                    Element element = elements.get(path);
                    if (element == null) {
                        // The trailing [n] index is stripped from the tag name only. Every key
                        // starts with avisArretTravail, so all keys share one root element.
                        element = document.createElement(segment.replaceAll("\\[\\d+]$", ""));
                        parent.appendChild(element);
                        elements.put(path, element);
                    }
                    parent = element;
                }
                parent.appendChild(document.createTextNode(parameter.getValue()));
            }
            StringWriter flux = new StringWriter();
            // A default transformer serializes the DOM to text; any failure while building or
            // writing becomes AAT_CLIENT_002.
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(flux));
            return flux.toString();
        } catch (Exception e) {
            throw new AATException("AAT_CLIENT_002", String.valueOf(e));
        }
    }

}
