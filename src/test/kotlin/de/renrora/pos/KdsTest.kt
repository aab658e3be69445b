/*
 * Sends an order of two coffees and a pretzel for table 7, pays it in cash, then checks that the
 * kitchen display lists it and moves it one step forward.
 */
package de.renrora.pos

import androidx.compose.ui.test.onAllNodesWithText
import org.junit.Assert.assertEquals
import org.junit.Test

class KdsTest : AppTestBase() {

    @Test
    fun bestellungErscheintInDerKuecheUndWirdWeitergeschaltet() {
        starten(angemeldet = true, kasse = true)
        tippeErstes("Kaffee")
        tippeErstes("Kaffee")
        tippeErstes("Brezel")
        eingeben("Tisch", "7")
        tippe("Bestellung senden")
        tippe("Passend")
        tippe("Bar bezahlen")
        neuerVerkauf()
        tab("Bons")
        tippe("Küche (KDS)")
        warte("#1001")
        warte("Tisch 7")
        warte("2 × Kaffee")
        warte("1 × Brezel")
        tippe("Weiter: In Zubereitung")
        warte("Weiter: Fertig")
        // The stub copies each KDS status into the order's own status, so one step on from neu
        // reads in_zubereitung here.
        assertEquals("in_zubereitung", stub.bestellungen.single().status)
        tippe("Zurück")
        warte("#1001")
        // The filter tab and the bon's status badge.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("In Zubereitung").fetchSemanticsNodes().size == 2 }
    }
}
