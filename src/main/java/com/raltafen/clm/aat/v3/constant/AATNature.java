package com.raltafen.clm.aat.v3.constant;

import java.util.Arrays;

/**
 * Cette classe liste les différentes natures d'un Avis d'arrêt de travail
 */
public enum AATNature {
    /**
     * Arrêt à temps complet suivi d'une reprise à temps partiel
     */
    TCP("Arrêt à temps complet suivi d’une reprise à temps partiel"),
    /**
     * Arrêt de travail à temps partiel
     */
    TP("Arrêt de travail à temps partiel"),
    /**
     * Arrêt de travail à temps complet
     */
    TC("Arrêt de travail à temps complet");

    /**
     * label associé à la nature
     */
    private String label;

    /**
     * get label
     *
     * @return label
     */
    public String getLabel() {
        return this.label;
    }

    /**
     * constructeur pour initialiser le champ label
     *
     * @param label value
     */
    private AATNature(String label) {
        this.label = label;
    }

    /**
     * Retourne le label associé ou un espace
     *
     * @param name
     */
    public static String getLabelByName(String name) {
        // Matches the constant name case-sensitively, not the label. A null or unknown name
        // returns a single space rather than null, so callers always get a non-null string.
        return Arrays.stream(values()).filter(nature -> nature.name().equals(name)).map(AATNature::getLabel)
                .findFirst().orElse(" ");
    }
}
