/*
 * Runs an AAT transmission from the request's "transmettre" map. It cleans the map, forces two
 * options, initialises the client, builds the AAT flux and stores the result in the response. If
 * the result carries an error, it throws. Otherwise it generates a partial cerfa and writes the
 * receipt followed by the cerfa as one PDF at the path under "aat.chemin.avis". All steps share
 * and change that single map.
 */
package com.raltafen.clm.aat.v3.impl.handler;

import com.raltafen.clm.aat.v3.AATClient;
import com.raltafen.clm.aat.v3.AATException;
import com.raltafen.clm.aat.v3.model.AATRequest;
import com.raltafen.clm.aat.v3.model.AATResponse;
import com.raltafen.clm.aat.v3.model.AATResult;
import com.raltafen.clm.cnam.core.CNAMException;
import com.raltafen.clm.cnam.core.util.ParametersUtil;
import com.raltafen.clm.tools.pdf.PdfUtil;

import java.io.ByteArrayInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TransmissionHandler {

    private static final Logger LOGGER = LogManager.getLogger(TransmissionHandler.class);
    private static final String VALEUR_OUI = "O";
    private final AATClient aatClient;

    public TransmissionHandler(AATClient aatClient) {
        this.aatClient = aatClient;
    }

    public void handle(AATRequest aatRequest, AATResponse aatResponse) throws CNAMException {
        Map<String, String> transmettre = aatRequest.getTransmettre();
        // Runs before the forced entries are added, so those entries are not affected by it.
        ParametersUtil.cleanEmptyParameters(transmettre);

        // On force l'option de compatibilité jre6 et l'info :
        transmettre.put("TLVSV12_JRE6_COMPATIBILITY", "true");
        transmettre.put("avisArretTravail.info", VALEUR_OUI);

        aatClient.init(transmettre);

        // The result is set on the response before validation, so a caller that catches the
        // exception can still read the error fields.
        AATResult result = aatClient.creerFluxAAT(transmettre);
        aatResponse.setResult(result);

        validateAatResult(result);

        // The cerfa type is added only after the flux is created, so creerFluxAAT never sees it
        // but creerCerfa does.
        transmettre.put("aat.cerfa.type", "aat.cerfa.teletransmission.partiel");
        byte[] cerfaFormulaire = aatClient.creerCerfa(transmettre);
        byte[] avisDepot = result.getArRecapitulatif();

        // Creation du PDF
        String strPath = aatRequest.getTransmettre().get("aat.chemin.avis");
        // Reads the same map object as transmettre. With no path, both documents are still
        // generated but nothing is written.
        if (StringUtils.isNotEmpty(strPath)) {
            writeConcatenatedPdf(strPath, avisDepot, cerfaFormulaire);
        } else {
            LOGGER.warn("Pas de chemin paramétré pour l'avis de dépot et le cerfa");
        }
    }

    /**
     * A non-null error code gives "Erreur n°<code> : <message>", for example code "12" with
     * message "x" gives "Erreur n°12 : x". Otherwise a non-empty message is thrown alone; when
     * both are empty the result passes.
     */
    private void validateAatResult(AATResult result) throws AATException {
        if (result.getErreurCode() != null) {
            throw new AATException("Erreur n°" + result.getErreurCode() + " : " + result.getErreurMessage());
        } else if (StringUtils.isNotEmpty(result.getErreurMessage())) {
            throw new AATException(result.getErreurMessage());
        }
    }

    /**
     * The receipt comes first and the cerfa second in the output. IO failures use the same
     * AAT_CLIENT_003 code as CerfaHandler.
     */
    private void writeConcatenatedPdf(String path, byte[] accuseReception, byte[] cerfa) throws AATException {
        try (FileOutputStream fos = new FileOutputStream(path)) {
            PdfUtil.concat(fos, new InputStream[] {
                new ByteArrayInputStream(accuseReception),
                new ByteArrayInputStream(cerfa)
            });
        } catch (IOException e) {
            LOGGER.error(e.getMessage(), e);
            throw new AATException("AAT_CLIENT_003", e.getMessage());
        }
    }
}
