/*
 * Covers a cash shift against the stub: opening with a float, deposits and withdrawals, an X
 * report, closing with a counted amount, rejection of bad amounts, and the day closing wizard with
 * its Z report. The expected cash figures follow the stub's rule: opening amount plus cash taken
 * plus deposits minus withdrawals.
 */
package de.renrora.pos

import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ShiftTest : AppTestBase() {

    /**
     * Opens a shift with the given float from the Schicht tab and waits until it shows as open.
     */
    private fun schichtOeffnen(anfang: String) {
        tab("Schicht")
        eingeben("Anfangsbestand", anfang)
        tippe("Schicht öffnen")
        warte("Schicht wurde geöffnet.")
        warte("Schicht offen")
    }

    /** A cash sale of one coffee (2.50 €), paid with 10 €. */
    private fun kaffeeBarVerkaufen() {
        tab("Kasse")
        verkaufen("Kaffee")
        tippe("10 €")
        tippe("Bar bezahlen")
        neuerVerkauf()
    }

    @Test
    fun schichtMitBewegungenXBerichtUndSchluss() {
        starten(angemeldet = true, kasse = true)
        schichtOeffnen("100,00")
        // Amounts may be typed with a decimal comma; 20,50 is recorded as 20.50, and 100 + 20.50 −
        // 5 gives the 115.50 awaited below.
        eingeben("Betrag", "20,50")
        eingeben("Grund", "Wechselgeld")
        tippe("Einlage")
        warte("Einlage über 20.50 € erfasst.")
        eingeben("Betrag", "5")
        tippe("Entnahme")
        warte("Entnahme über 5.00 € erfasst.")
        warte("115.50 €")
        kaffeeBarVerkaufen()
        tab("Schicht")
        tippe("X-Bericht")
        warte("Bargeld erwartet")
        // After the 2.50 cash coffee, 115.50 + 2.50 = 118.00 is expected in the drawer.
        warte("118.00 €")
        tippe("Schließen")
        eingeben("Gezählter Bestand", "120")
        tippe("Schicht schließen")
        // Counting 120 against 118.00 expected leaves +2.00.
        warte("Schicht geschlossen (Differenz: 2.00 €).")
        warte("Keine Schicht")
        assertEquals(BigDecimal("2.00"), stub.schichten.single().differenz)
        // BigDecimal equality includes scale, so the withdrawal must be stored as 5, not 5.00.
        assertEquals(listOf("einlage" to BigDecimal("20.50"), "entnahme" to BigDecimal("5")),
            stub.schichten.single().bewegungen.map { it.typ to it.betrag })
    }

    @Test
    fun ungueltigeBetraegeWerdenAbgelehnt() {
        starten(angemeldet = true, kasse = true)
        schichtOeffnen("50")
        eingeben("Betrag", "0")
        tippe("Einlage")
        warte("Bitte einen gültigen Betrag eingeben.")
        eingeben("Betrag", "abc")
        tippe("Entnahme")
        warte("Bitte einen gültigen Betrag eingeben.")
        eingeben("Gezählter Bestand", "-1")
        tippe("Schicht schließen")
        warte("Bitte einen gültigen Schlussbetrag eingeben.")
        // None of the rejected amounts reached the stub as a movement.
        assertTrue(stub.schichten.single().bewegungen.isEmpty())
        eingeben("Gezählter Bestand", "0")
        tippe("Schicht schließen")
        // Counting 0 against the 50 float gives −50.00.
        warte("Schicht geschlossen (Differenz: -50.00 €).")
    }

    @Test
    fun tagesabschlussMitZBerichtUndDifferenz() {
        starten(angemeldet = true, kasse = true)
        schichtOeffnen("100")
        kaffeeBarVerkaufen()
        tab("Schicht")
        tippe("Tagesabschluss")
        warte("1 (2.50 €)")
        warte("geladen")
        tippe("Weiter")
        warte("2.50 €")
        tippe("Weiter")
        // The 100 float plus the 2.50 coffee gives 102.50 expected; counting 101,50 then gives
        // −1.00.
        warte("102.50 €")
        eingeben("Gezählter Bestand", "101,50")
        tippe("Weiter")
        warte("-1.00 €")
        eingeben("Grund der Abweichung", "Rundung")
        tippe("Weiter")
        tippe("Weiter")
        tippe("Z-Bericht erstellen")
        // The stub numbers Z reports from its count of closings, so the first one is Z-0001.
        warte("Z-0001")
        warte("-1.00 €")
        assertEquals("Rundung", stub.tagesabschluesse.single()["differenz_begruendung"])
        tippe("Fertig — Schicht TPro übertragen")
        // The day closing leaves the shift open.
        warte("Schicht offen")
    }

    @Test
    fun tagesabschlussLehntNegativenBestandAb() {
        starten(angemeldet = true, kasse = true)
        tab("Schicht")
        tippe("Tagesabschluss")
        tippe("Weiter")
        tippe("Weiter")
        eingeben("Gezählter Bestand", "-5")
        tippe("Weiter")
        warte("-5.00 €")
        tippe("Weiter")
        tippe("Weiter")
        tippe("Z-Bericht erstellen")
        // The wizard lets −5 through to the summary and rejects it only when the Z report is
        // requested.
        warte("Bitte einen gültigen gezählten Bestand eingeben (Schritt 3).")
    }
}
