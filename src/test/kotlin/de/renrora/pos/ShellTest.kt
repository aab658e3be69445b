/*
 * Checks the app shell once a till is chosen: the top bar texts and tab switching, recovery of the
 * bon list after a failed load, which report cards open a dialog, and the settings screen's server
 * URL, connection test and logout.
 */
package de.renrora.pos

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import de.renrora.pos.config.ServerConfig
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class ShellTest : AppTestBase() {

    @Test
    fun topBarUndTabwechsel() {
        starten(angemeldet = true, kasse = true)
        warte("Kasse 1")
        warte("| Anna")
        warte("Online")
        warte("Keine Schicht")
        tippe("Berichte")
        warte("Tagesumsatz")
        tippe("Bons")
        warte("Offene Bons")
    }

    @Test
    fun bonsFehlerUndErneutVersuchen() {
        // The stub never issued this token, so it answers 401 and the bon list cannot load.
        runBlocking { tokenStore.saveTokens("abgelaufen", "refresh") }
        starten(kasse = true)
        tippe("Bons")
        warte("Bons konnten nicht geladen werden.")
        // A token issued by the stub is accepted, so the retry loads the still empty list.
        runBlocking { tokenStore.saveTokens(stub.anmelden(), "refresh") }
        tippe("Erneut versuchen")
        warte("Keine Bons vorhanden")
    }

    @Test
    fun berichtKarteOeffnetDialogNurWennVerfuegbar() {
        starten(angemeldet = true, kasse = true)
        tippe("Berichte")
        tippe("Export CSV")
        // Export CSV must open no dialog, while the Tagesumsatz card does.
        compose.onAllNodesWithText("OK").assertCountEquals(0)
        tippe("Tagesumsatz")
        tippe("OK")
        compose.waitUntil(5_000) { compose.onAllNodesWithText("OK").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun einstellungenServerUrlTestUndAbmelden() {
        starten(angemeldet = true, kasse = true)
        tippe("Einstellungen")
        warte("Einstellungen")
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Abmelden"))
        tippe("Server-URL")
        // A doubled trailing slash is typed; the saved URL must equal the stub URL after
        // normalizing.
        compose.onNode(hasSetTextAction()).performTextReplacement(stub.url.removeSuffix("/") + "//")
        tippe("Speichern")
        warte("Gespeichert. Bitte App neu starten.")
        assertEquals(stub.url, ServerConfig(context).getCurrentUrl())
        tippe("Verbindung testen")
        warte("Server erreichbar ✓ (HTTP 200)")
        tippe("Abmelden")
        warte("Moechten Sie sich wirklich abmelden?")
        // Abmelden now appears twice, and the last match is clicked as the confirmation.
        compose.onAllNodesWithText("Abmelden").onLast().performClick()
        warte("PIN eingeben")
    }
}
