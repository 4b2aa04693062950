/*
 * Keeps one context per thread, created on first access, holding the parameter map of the call in
 * progress so deeper code can read it without the map being passed along.
 */
package com.raltafen.clm.cnam.core;

import java.util.HashMap;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

/**
 * Contexte de l'appel en cours, propre à chaque thread.
 */
public class CNAMContextHolder {

    private static final ThreadLocal<CNAMContextHolder> CONTEXT = ThreadLocal.withInitial(CNAMContextHolder::new);

    /** Paramètres de l'appel en cours. */
    @Getter
    @Setter
    private Map<String, String> parameters = new HashMap<>();

    /**
     * @return le contexte du thread courant
     */
    public static CNAMContextHolder currentContext() {
        return CONTEXT.get();
    }

}
