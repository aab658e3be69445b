/*
 * Checks ServerConfig's URL handling without the UI: normalizing input, telling local hosts from
 * remote ones, and choosing the URL to use.
 */
package de.renrora.pos

import androidx.test.core.app.ApplicationProvider
import de.renrora.pos.config.ServerConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ServerConfigTest {

    @Test
    fun normalizeUrlErgaenztSchemaUndSlashUndEntferntDoppelteSlashes() {
        assertEquals("https://kasse.example:8000/api/", ServerConfig.normalizeUrl("  kasse.example:8000//api "))
        assertEquals("https://kasse.example/", ServerConfig.normalizeUrl("https://kasse.example"))
        assertEquals("", ServerConfig.normalizeUrl("   "))
    }

    @Test
    fun isLocalUrlErkenntLokaleAdressen() {
        listOf("http://localhost:8000/", "http://127.0.0.1/", "http://10.0.2.2:8000/", "http://192.168.1.5/", "http://10.1.2.3/")
            .forEach { assertTrue(it, ServerConfig.isLocalUrl(it)) }
        listOf("http://127.0.0.2:9000/", "https://kasse.example/", "http://172.16.0.1/")
            .forEach { assertFalse(it, ServerConfig.isLocalUrl(it)) }
    }

    @Test
    fun resolveNimmtStandardFuerLeereUndLokaleUrls() {
        val config = ServerConfig(ApplicationProvider.getApplicationContext())
        assertEquals("https://server.example/", config.resolve(null))
        assertEquals("https://server.example/", config.resolve("http://localhost:8000/"))
        assertEquals("http://127.0.0.2:9000/", config.resolve("http://127.0.0.2:9000/"))
    }
}
