/*
 * Removes the entries with empty values from a parameter map in place, so the caller's own map is
 * changed.
 */
package com.raltafen.clm.cnam.core.util;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Outils sur les maps de paramètres.
 */
public final class ParametersUtil {

    private ParametersUtil() {
    }

    /**
     * Retire de la map, en place, les entrées dont la valeur est vide.
     *
     * @param parameters map des paramètres
     */
    public static void cleanEmptyParameters(Map<String, String> parameters) {
        // Null and empty values are removed; a value made only of spaces is kept, since isEmpty
        // does not trim.
        parameters.values().removeIf(StringUtils::isEmpty);
    }

}
