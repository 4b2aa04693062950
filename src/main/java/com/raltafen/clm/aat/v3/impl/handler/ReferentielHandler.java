/*
 * Initialises the AAT client with the caller's referentiel parameters, then copies the local paths
 * of the motifs and durées files into the response.
 */
package com.raltafen.clm.aat.v3.impl.handler;

import com.raltafen.clm.aat.v3.AATClient;
import com.raltafen.clm.aat.v3.impl.AATReferentielFiles;
import com.raltafen.clm.aat.v3.model.AATResponse;
import com.raltafen.clm.cnam.core.CNAMException;

import java.util.Map;

public class ReferentielHandler {

    private final AATClient aatClient;
    private final AATReferentielFiles referentielFiles;

    public ReferentielHandler(AATClient aatClient, AATReferentielFiles referentielFiles) {
        this.aatClient = aatClient;
        this.referentielFiles = referentielFiles;
    }

    public void handle(Map<String, String> referentiel, AATResponse aatResponse) throws CNAMException {
        // On force l'option de compatibilité jre6
        referentiel.put("TLVSV12_JRE6_COMPATIBILITY", "true");

        // The map passed to init already holds the forced flag, because put modifies the caller's
        // map, which therefore has to be mutable.
        aatClient.init(referentiel);

        // The paths come from AATReferentielFiles and are set whether or not the files exist yet.
        aatResponse.setCheminMotifs(referentielFiles.getMotifsChemin());
        aatResponse.setCheminDurees(referentielFiles.getDureesChemin());
    }

}
