/*
 * Checks where the app starts depending on the stored token and till, and the PIN login against
 * the stub.
 */
package de.renrora.pos

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class StartAndLoginTest : AppTestBase() {

    @Test
    fun ohneTokenStartetLogin() {
        starten()
        warte("PIN eingeben")
    }

    @Test
    fun mitTokenOhneKasseStartetKassenwahl() {
        starten(angemeldet = true)
        warte("Kasse auswählen")
    }

    @Test
    fun pinLoginFuehrtZurKassenwahl() {
        starten()
        "19⌫234".forEach { tippe(it.toString()) }
        warte("Kasse 2")
        assertEquals(stub.kassierer, runBlocking { tokenStore.userName.first() })
    }

    @Test
    fun falschePinZeigtFehler() {
        starten()
        "9999".forEach { tippe(it.toString()) }
        warte("PIN ungültig. Bitte erneut versuchen.")
        // A wrong PIN must leave no access token stored.
        assertEquals(null, runBlocking { tokenStore.getAccessToken() })
    }

    @Test
    fun kasseAusListeVerbindet() {
        starten(angemeldet = true)
        tippe("Kasse 2")
        warte("Keine Schicht")
        assertEquals(stub.kassen[1].id, runBlocking { tokenStore.getKasseId() })
    }

    @Test
    fun gebundenesGeraetGehtDirektZurShell() {
        // With the default device tied to Kasse 2, the stub's pos-config returns a device entry,
        // and the app skips the till choice.
        stub.geraete[BuildConfig.DEFAULT_DEVICE_ID] = stub.kassen[1]
        starten(angemeldet = true)
        warte("Keine Schicht")
        assertEquals("Kasse 2", runBlocking { tokenStore.kasseName.first() })
    }
}
