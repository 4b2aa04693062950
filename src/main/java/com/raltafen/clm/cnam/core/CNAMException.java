/*
 * Base checked exception of the CNAM clients. It is built either from a plain message or from a
 * message pattern looked up by error code in a resource bundle, with the extra information filled
 * into the pattern's placeholders.
 */
package com.raltafen.clm.cnam.core;

import java.text.MessageFormat;
import java.util.ResourceBundle;

import lombok.Getter;
import lombok.Setter;

/**
 * Exception générique des clients CNAM.
 */
public class CNAMException extends Exception {

    private static final long serialVersionUID = 1L;

    /** Code d'erreur brut, quand l'exception vient d'un bundle. */
    @Getter
    @Setter
    private String errorCode;

    /**
     * Constructeur.
     *
     * @param message le message
     */
    public CNAMException(String message) {
        super(message);
    }

    /**
     * Constructeur.
     *
     * @param bundle bundle des messages
     * @param code code d'erreur
     * @param info information complémentaire sur l'erreur
     */
    public CNAMException(ResourceBundle bundle, String code, String... info) {
        // The bundle lookup happens in the constructor, so an unknown code throws
        // MissingResourceException instead. This constructor does not set errorCode.
        super(getErrorLabel(bundle, code, info));
    }

    /**
     * Récupère le message du bundle pour un code, {0}, {1}… remplacés par les informations.
     *
     * @param bundle bundle des messages
     * @param code code d'erreur
     * @param info information complémentaire sur l'erreur
     * @return le message
     */
    public static String getErrorLabel(ResourceBundle bundle, String code, String... info) {
        return MessageFormat.format(bundle.getString(code), (Object[]) info);
    }

}
