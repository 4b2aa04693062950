package com.raltafen.clm.aat.v3;

import com.raltafen.clm.cnam.core.CNAMException;

import java.util.Locale;
import java.util.ResourceBundle;

/**
 * Exception générique pour AAT V3.
 * 
 * 
 */
public class AATException extends CNAMException {

    private static final long serialVersionUID = 3842132744364218072L;

    /**
     * Messages always come from the French bundle, whatever the default locale. If the bundle is
     * missing, class initialisation fails.
     */
    private static final ResourceBundle BUNDLE = ResourceBundle.getBundle("com.raltafen.clm.aat.v3.i18n.exception",
            Locale.FRENCH);

    /**
     * Constructeur.
     * 
     * @param message le message
     */
    public AATException(String message) {
        super(message);
    }

    /**
     * Constructeur.
     * 
     * @param code code d'erreur AAT v3
     * @param info information complémentaire sur l'erreur
     */
    public AATException(String code, String... info) {
        super(BUNDLE, code, info);
        // Keeps the raw code so callers can test it instead of the translated message.
        this.setErrorCode(code);
    }

    /**
     * Récupère le message d'erreur AAT v3.
     * 
     * @param code code d'erreur AAT v3
     * @param info information complémentaire sur l'erreur
     * @return le message d'erreur AAT v3
     */
    public static String getError(String code, String... info) {
        // Gives the same text as the coded constructor without creating an exception.
        return getErrorLabel(BUNDLE, code, info);
    }

}
