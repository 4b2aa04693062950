package com.raltafen.clm.aat.v3.constant;

/**
 * Cette classe liste les différents types d'ArretTravailMaladie
 */
public enum ArretTravailAttributeType {
    /**
     * Arrêt à  l’initiative de la personne assurée.
     */
    A,

    /**
     * Arrêt à l’initiative du médecin-conseil.
     */
    G,

    /**
     * Prolongation.
     */
    P,

    /**
     * Accident de trajet (AT).
     */
    AT,

    /**
     * Congé de maternité # non utilisé
     */
    CU,

    /**
     * Congé paternité # non utilisé
     */
    PG,

    /**
     * Maladie professionnelle (MP)
     */
    ATMP,

    /**
     * Décès
     */
    DE,

    /**
     * Maladie professionnelle (MP) avec taux incapacité permanent <25% : atmpt ou atmp avec taux
     */
    ATMPT;
}
