package com.raltafen.clm.aat.v3;

import com.raltafen.clm.aat.v3.model.AATResult;
import com.raltafen.clm.aat.v3.model.GetDureesIndicativesReturn;
import com.raltafen.clm.aat.v3.model.GetListeMotifsReturn;
import com.raltafen.clm.cnam.core.CNAMException;
import com.raltafen.clm.cnam.core.impl.CNAMFactoryImpl;

import java.util.Map;

/**
 * Interface du client AAT v3.
 * 
 * 
 */
public interface AATClient {

    /**
     * Initialise le client.
     * 
     * @param params map des paramètres du client
     * @throws CNAMException
     */
    void init(Map<String, String> params) throws CNAMException;

    /**
     * Récupère le référentiel des durées au format XML.
     * 
     * @return le référentiel des durées au format XML.
     * @throws CNAMException
     * @see {@link #getAATReferentielDurees()}
     */
    String getReferentielDurees() throws CNAMException;

    /**
     * Récupère le référentiel des durées.
     * 
     * @return le référentiel des durées.
     * @throws CNAMException
     */
    GetDureesIndicativesReturn getAATReferentielDurees() throws CNAMException;

    /**
     * Récupère le référentiel des motifs.
     * 
     * @return le référentiel des motifs.
     * @throws CNAMException
     */
    GetListeMotifsReturn getAATReferentielMotifs() throws CNAMException;

    /**
     * Récupère le référentiel des motifs au format XML.
     * 
     * @return le référentiel des motifs au format XML.
     * @throws CNAMException
     * @see {@link #getAATReferentielMotifs()}
     */
    String getReferentielMotifs() throws CNAMException;

    /**
     * Crée le flux AAT au format XML.
     * 
     * @param parameters map des paramètres
     * @return le flux AAT au format XML.
     * @throws CNAMException
     */
    AATResult creerFluxAAT(Map<String, String> parameters) throws CNAMException;

    /**
     * Créé le cerfa au format PDF.
     * 
     * @param parameters map des paramètres
     * @return le cerfa au format PDF.
     * @throws CNAMException
     */
    byte[] creerCerfa(Map<String, String> parameters) throws CNAMException;

    /**
     * Créé la version employeur du cerfa au format PDF.
     * 
     * @param parameters map des paramètres
     * @return la version employeur du cerfa au format PDF.
     * @throws CNAMException
     */
    byte[] creerExemplaireEmployeur(Map<String, String> parameters) throws CNAMException;

    /**
     * Appel a AAT avec un flux au format json ou xml.
     * 
     * @param flux flux
     * @return Flux xml si xml, cerfa à encoder en base64 si json
     * @throws CNAMException
     */
    public String callAat(String flux) throws CNAMException;

    /**
     * Fabrique du client AAT V3.
     * 
     * 
     */
    @SuppressWarnings("javadoc")
    class Factory {

        /**
         * Cached client. It stays null until the first getInstance call and is then reused for the
         * life of the class.
         */
        private static AATClient AAT_CLIENT = null;

        /**
         * Returns the "aatv3-client.client" bean. It is looked up on the first call only, so a
         * context replaced later is not seen by callers.
         */
        public static AATClient getInstance() {
            // The lookup repeats on every call for as long as the cached value is still null.
            if (AAT_CLIENT == null) {
                // The bean name must match the application context definition. The cast throws
                // ClassCastException if that bean does not implement AATClient.
                AAT_CLIENT = (AATClient) CNAMFactoryImpl.getApplicationContext().getBean("aatv3-client.client");
            }
            return AAT_CLIENT;
        }

    }

}
