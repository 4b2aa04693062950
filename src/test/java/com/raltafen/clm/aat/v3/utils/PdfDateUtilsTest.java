/*
 * Checks that PdfDateUtils spells an ISO date in French words, writing "premier" for day 1 and
 * spelling out other days and the year.
 */
package com.raltafen.clm.aat.v3.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class PdfDateUtilsTest {

    @Test
    void formatToWordsSaysPremierForTheFirstAndSpellsDayAndYear() {
        PdfDateUtils utils = PdfDateUtils.getInstance();
        assertEquals("premier mars deux mille vingt-six", utils.formatToWords("2026-03-01"));
        assertEquals("trente et un décembre deux mille cinquante", utils.formatToWords("2050-12-31"));
    }

}
