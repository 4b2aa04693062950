package com.raltafen.clm.cnam.core;

/**
 * Paramètres communs des clients CNAM.
 */
public class CNAMParameters {

}
