package com.raltafen.clm.aat.v3.constant;

/***
 * Le type d'AAT V3 : cette classe liste les éllements de l'énumeration AATType
 */
public enum AATType {
    /**
     * AAT V3 Initial
     */
    I,
    /**
     * AAT V3 Prolongation
     */
    P
}
