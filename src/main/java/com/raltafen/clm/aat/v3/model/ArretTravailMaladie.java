/*
 * Attribute, value and date triple with Lombok-generated accessors, equality and builder.
 */
package com.raltafen.clm.aat.v3.model;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class ArretTravailMaladie {
    private String attribut;
    private String valeur;
    private String date;
}
