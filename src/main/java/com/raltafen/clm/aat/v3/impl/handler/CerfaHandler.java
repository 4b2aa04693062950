/*
 * Builds a cerfa document through the AAT client from a parameter map and saves its bytes to the
 * path held under "aat.chemin.cerfa" in that map. The document is generated before the path is
 * checked, so when no path is set the bytes are discarded and only an error is logged.
 */
package com.raltafen.clm.aat.v3.impl.handler;

import com.raltafen.clm.aat.v3.AATClient;
import com.raltafen.clm.aat.v3.AATException;
import com.raltafen.clm.cnam.core.CNAMException;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class CerfaHandler {

    private static final Logger LOGGER = LogManager.getLogger(CerfaHandler.class);

    private final AATClient aatClient;

    public CerfaHandler(AATClient aatClient) {
        this.aatClient = aatClient;
    }

    public void handle(Map<String, String> cerfa) throws CNAMException {
        byte[] format = aatClient.creerCerfa(cerfa);
        String strPath = cerfa.get("aat.chemin.cerfa");
        if (StringUtils.isNotEmpty(strPath)) {
            writeToFile(strPath, format);
        } else {
            LOGGER.error("Pas de chemin paramétré pour le cerfa");
        }
    }

    /**
     * Creates or overwrites the target file; an IOException is logged and rethrown as
     * AAT_CLIENT_003.
     */
    private void writeToFile(String path, byte[] bytes) throws AATException {
        try (FileOutputStream fos = new FileOutputStream(path)) {
            fos.write(bytes);
        } catch (IOException e) {
            LOGGER.error(e.getMessage(), e);
            throw new AATException("AAT_CLIENT_003", e.getMessage());
        }
    }
}
