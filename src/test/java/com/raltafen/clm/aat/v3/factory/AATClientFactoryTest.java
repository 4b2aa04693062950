/*
 * Unit tests of the two parameter checks run before a deposit. createArretDeTravailMaladies turns
 * the named maladie flags into six indexed entries, forces flags for part-time stops and refuses
 * contradictory or future input. createSiActiviteAutorise removes, defaults or refuses the
 * allowed-activity entries. Both change the given map in place, so each test builds a mutable
 * HashMap and inspects it after the call.
 */
package com.raltafen.clm.aat.v3.factory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.raltafen.clm.aat.v3.AATException;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class AATClientFactoryTest {

    private static final String AT = "avisArretTravail.beneficiaire.arretDeTravail.";
    private static final String ACTIVITE = "avisArretTravail.beneficiaire.siActiviteAutorisee.";

    /**
     * A and G both set to O are refused with AAT_CLIENT_006 whatever the letter case of each flag,
     * and the message comes from the French bundle.
     */
    @Test
    void aAndGBothOAreRefusedWithTheFrenchMessage() {
        Map<String, String> source = new HashMap<>(Map.of(AT + "maladie.a", "O", AT + "maladie.g", "o"));
        AATException e = assertThrows(AATException.class, () -> AATClientFactory.createArretDeTravailMaladies(source));
        assertEquals("AAT_CLIENT_006", e.getErrorCode());
        assertEquals("Les indicateurs A et G ne peuvent pas valoir O tous les deux", e.getMessage());
    }

    /**
     * A death date after today fails with AAT_CLIENT_005 while DE is O. Once DE is N, the same
     * date is accepted and dropped, so entry 5 gets no date.
     */
    @Test
    void aDeathDateAfterTodayIsRefusedOnlyWhenDeIsO() throws AATException {
        String tomorrow = LocalDate.now().plusDays(1).toString();
        Map<String, String> source = new HashMap<>(Map.of(AT + "maladie.de", "O", AT + "maladie.de.date", tomorrow));
        AATException e = assertThrows(AATException.class, () -> AATClientFactory.createArretDeTravailMaladies(source));
        assertEquals("AAT_CLIENT_005", e.getErrorCode());
        assertEquals("La date de décès " + tomorrow + " est postérieure à la date du jour", e.getMessage());

        source.put(AT + "maladie.de", "N");
        AATClientFactory.createArretDeTravailMaladies(source);
        assertFalse(source.containsKey(AT + "maladie[5].date"));
    }

    /**
     * Nature tp, in lower case, forces A, G, ATMP and DE to N, while P keeps its O.
     */
    @Test
    void tpForcesAGAtmpAndDeToNButKeepsP() throws AATException {
        Map<String, String> source = new HashMap<>(Map.of(AT + "nature", "tp", AT + "maladie.a", "O", AT + "maladie.g", "O",
                AT + "maladie.atmp", "O", AT + "maladie.de", "O", AT + "maladie.p", "O"));
        AATClientFactory.createArretDeTravailMaladies(source);
        assertEquals("N", source.get(AT + "maladie[0].classe.value"));
        assertEquals("N", source.get(AT + "maladie[1].classe.value"));
        assertEquals("O", source.get(AT + "maladie[2].classe.value"));
        assertEquals("N", source.get(AT + "maladie[3].classe.value"));
        assertEquals("N", source.get(AT + "maladie[5].classe.value"));
    }

    /**
     * Entries are written in the fixed order A, G, P, ATMP, ATMPT, DE, each with its letter code
     * in classe.Q, and an absent flag defaults to N. A date is copied only for a flag set to O, so
     * the ATMPT date given with N is dropped.
     */
    @Test
    void maladieEntriesAreIndexedInOrderAndKeepTheirDateOnlyWhenO() throws AATException {
        Map<String, String> source = new HashMap<>(Map.of(AT + "maladie.atmp", "O", AT + "maladie.atmp.date", "2026-01-05",
                AT + "maladie.atmpt", "N", AT + "maladie.atmpt.date", "2026-01-06"));
        AATClientFactory.createArretDeTravailMaladies(source);
        String[] order = {"A", "G", "P", "ATMP", "ATMPT", "DE"};
        for (int i = 0; i < order.length; i++) {
            assertEquals(order[i], source.get(AT + "maladie[" + i + "].classe.Q"));
        }
        assertEquals("N", source.get(AT + "maladie[0].classe.value"));
        assertEquals("2026-01-05", source.get(AT + "maladie[3].date"));
        assertFalse(source.containsKey(AT + "maladie[4].date"));
    }

    /**
     * Four cases run in sequence on one map. With value N, both value and date are removed, and
     * with nature TP an O is removed too. With nature TC and O, the missing date defaults to the
     * stop start date. A date before the start fails with AAT_CLIENT_004.
     */
    @Test
    void siActiviteAutoriseeIsRemovedDefaultedOrRefused() throws AATException {
        Map<String, String> source = new HashMap<>(Map.of(AT + "dateDeb", "2026-02-10", ACTIVITE + "value", "N", ACTIVITE + "date", "2026-02-12"));
        AATClientFactory.createSiActiviteAutorise(source);
        assertFalse(source.containsKey(ACTIVITE + "value"));
        assertFalse(source.containsKey(ACTIVITE + "date"));

        source.putAll(Map.of(AT + "nature", "TP", ACTIVITE + "value", "O"));
        AATClientFactory.createSiActiviteAutorise(source);
        assertFalse(source.containsKey(ACTIVITE + "value"));

        source.putAll(Map.of(AT + "nature", "TC", ACTIVITE + "value", "O"));
        AATClientFactory.createSiActiviteAutorise(source);
        assertEquals("2026-02-10", source.get(ACTIVITE + "date"));

        // One day before the stop start is enough to be refused; the message quotes both dates.
        source.put(ACTIVITE + "date", "2026-02-09");
        AATException e = assertThrows(AATException.class, () -> AATClientFactory.createSiActiviteAutorise(source));
        assertEquals("AAT_CLIENT_004", e.getErrorCode());
        assertEquals("La date d’activité autorisée 2026-02-09 est antérieure à la date de début de l’arrêt 2026-02-10", e.getMessage());
    }

}
