/*
 * Runs till sales end to end against the stub backend and checks both what the screens show and
 * what the stub recorded. The cases are cash with change, card, receipt figures and printing, the
 * bon list filter, cart quantity rules, too little cash, an unreachable server and the payment
 * route.
 */
package de.renrora.pos

import android.os.Looper
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import de.renrora.pos.navigation.Screen
import java.math.BigDecimal
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class SaleTest : AppTestBase() {

    @Test
    fun barverkaufMitWechselgeld() {
        starten(angemeldet = true, kasse = true)
        verkaufen("Kaffee", "Brezel", "Kaffee")
        // Two coffees at 2.50 and one pretzel at 1.80 make 6.80, so 10 € leaves 3.20 change.
        warte("Zu zahlen: 6.80 €")
        tippe("10 €")
        warte("Wechselgeld: 3.20 €")
        tippe("Bar bezahlen")
        warte("Bon #1001")
        val zahlung = stub.zahlungen.single()
        assertEquals(BigDecimal("3.20"), zahlung.wechselgeld)
        // The expected positions show that repeated taps on one product merge into a single line
        // with its quantity, kept in order of first tap.
        assertEquals(listOf("Kaffee" to 2, "Brezel" to 1), zahlung.bestellung.positionen.map { it.produkt.name to it.menge })
        tippe("Neuer Verkauf")
        warte("Gesamt: 0.00 €")
    }

    @Test
    fun kartenzahlung() {
        starten(angemeldet = true, kasse = true)
        verkaufen("Cola")
        tippe("Karte")
        tippe("Kartenzahlung starten")
        warte("Bon #1001")
        warte("Karte")
        assertEquals("karte", stub.zahlungen.single().typ)
    }

    @Test
    fun belegZeigtPositionenSummenUndMwst() {
        starten(angemeldet = true, kasse = true)
        tippeErstes("Schnitzel")
        tippeErstes("Cola")
        tippeErstes("Cola")
        tippe("Außer Haus")
        compose.onNode(hasSetTextAction()).performTextReplacement("5")
        tippe("Bestellung senden")
        tippe("Passend")
        tippe("Bar bezahlen")
        // VAT is gross × rate / (100 + rate): Schnitzel 12.90 at 7 % gives 0.84, and two colas at
        // 3.00 make 6.00, which give 0.96 at 19 %; the total is 18.90.
        warte("1 × Schnitzel (7 %)")
        warte("2 × Cola (19 %)")
        warte("6.00 €")
        warte("18.90 €")
        warte("0.84 €")
        warte("0.96 €")
        warte("Außer Haus · Tisch 5")
        warte("Kassierer: Anna Schulz")
        tippe("Drucken")
        warte("Drucke…")
        // Advancing the Robolectric main looper by two seconds of virtual time lets delayed
        // main-thread work run, after which the mock print result must show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        warte("Mock: Druckauftrag gesendet")
    }

    @Test
    fun bonsZeigenGesendeteBestellungenMitFilter() {
        starten(angemeldet = true, kasse = true)
        listOf("Kaffee", "Cola").forEach { produkt ->
            verkaufen(produkt)
            tippe("Passend")
            tippe("Bar bezahlen")
            neuerVerkauf()
        }
        // The second order is set to fertig directly in the stub, so the Fertig filter must hide
        // #1001 and keep #1002.
        stub.bestellungen[1].status = "fertig"
        tippe("Bons")
        warte("#1001")
        warte("#1002")
        tippeErstes("Fertig")
        compose.waitUntil(5_000) { compose.onAllNodesWithText("#1001").fetchSemanticsNodes().isEmpty() }
        warte("#1002")
    }

    @Test
    fun warenkorbMengenregeln() {
        starten(angemeldet = true, kasse = true)
        tippeErstes("Kaffee")
        tippeErstes("Kaffee")
        warte("Gesamt: 5.00 €")
        // Coffee twice is 5.00; each − takes one away, and at zero the line is gone along with its
        // − button.
        tippe("−")
        warte("Gesamt: 2.50 €")
        tippe("−")
        warte("Gesamt: 0.00 €")
        compose.onAllNodesWithText("−").assertCountEquals(0)
        tippeErstes("Cola")
        tippe("+")
        warte("Gesamt: 6.00 €")
        compose.onAllNodesWithContentDescription("Entfernen")[0].performClick()
        warte("Gesamt: 0.00 €")
        tippeErstes("Cola")
        tippeErstes("Brezel")
        tippe("Leeren")
        warte("Gesamt: 0.00 €")
    }

    @Test
    fun zuWenigBargeldWirdAbgelehnt() {
        starten(angemeldet = true, kasse = true)
        verkaufen("Schnitzel")
        compose.onNode(hasSetTextAction()).performTextReplacement("10")
        // 10 is below the 12.90 due, and the change shows as 0.00 rather than as a negative
        // amount.
        warte("Wechselgeld: 0.00 €")
        tippe("Bar bezahlen")
        warte("Betrag zu gering. Mindestbetrag: 12.90 €")
        assertTrue(stub.zahlungen.isEmpty())
        compose.onNode(hasSetTextAction()).performTextReplacement("20.5")
        // 20.5 minus 12.90 gives 7.60.
        warte("Wechselgeld: 7.60 €")
    }

    @Test
    fun ohneServerZeigtKasseOfflineFehler() {
        // Closing the stub first leaves no server to answer.
        stub.close()
        starten(angemeldet = true, kasse = true)
        warte("Keine Verbindung zum Server.")
        warte("Offline")
        tippe("Erneut versuchen")
        warte("Keine Verbindung zum Server.")
        tippe("OK")
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Keine Verbindung zum Server.").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun betragImZahlungsweg() {
        // The amount's decimal point becomes an underscore in the route.
        assertEquals("payment/b1/12_50", Screen.Payment.buildRoute("b1", "12.50"))
    }
}
