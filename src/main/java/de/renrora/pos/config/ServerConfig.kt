package de.renrora.pos.config

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking

/**
 * The delegate keeps one DataStore per process for this file name.
 */
internal val Context.serverDataStore by preferencesDataStore(name = "kasse_server_config")

/**
 * Speichert und liest die Server-URL mit Jetpack DataStore.
 *
 * Verhalten:
 *  • Keine oder lokale gespeicherte URL: Standard-Server
 *  • Gespeicherte URL:  was auch immer ein Admin konfiguriert hat
 */
@Singleton
class ServerConfig @Inject constructor(
    @ApplicationContext private val context: Context,
) {

    val baseUrl: Flow<String> = context.serverDataStore.data.map { prefs ->
        resolve(prefs[KEY_BASE_URL])
    }

    /**
     * runBlocking blocks the caller until DataStore's first read completes, so calling this on the
     * main thread stalls it.
     */
    val baseUrlSync: String
        get() = runBlocking {
            val prefs = context.serverDataStore.data.first()
            resolve(prefs[KEY_BASE_URL])
        }

    internal fun resolve(stored: String?): String =
        if (stored.isNullOrBlank() || isLocalUrl(stored)) "https://server.example/" else stored

    suspend fun saveBaseUrl(raw: String) {
        val normalized = normalizeUrl(raw)
        // Blank input leaves the stored URL unchanged; only resetToDefault removes it.
        if (normalized.isNotEmpty()) {
            context.serverDataStore.edit { it[KEY_BASE_URL] = normalized }
        }
    }

    fun getCurrentUrl(): String = baseUrlSync

    /** URL auf den Standard zurücksetzen. */
    suspend fun resetToDefault() {
        // Without the key, resolve returns the default URL.
        context.serverDataStore.edit { it.remove(KEY_BASE_URL) }
    }

    // ── Statische Konstanten ──────────────────────────────────────────────────


    companion object {

        internal val KEY_BASE_URL = stringPreferencesKey("base_url")

        /**
         * Normalisiert eine rohe Server-URL:
         * 1. Trimmt Leerzeichen
         * 2. Ergänzt https:// wenn kein Schema angegeben
         * 3. Entfernt doppelte Slashes nach dem Schema (nicht im Schema!)
         * 4. Stellt sicher dass URL mit / endet
         */
        fun normalizeUrl(raw: String): String {
            var url = raw.trim()
            if (url.isEmpty()) return ""

            // 1. Schema ergänzen falls fehlt
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "https://$url"
            }

            // 2. Doppelte Slashes NACH dem Schema entfernen
            val schemaEnd = url.indexOf("://") + 3
            val schema    = url.substring(0, schemaEnd)
            val rest      = url.substring(schemaEnd).replace(Regex("/+"), "/")
            url = schema + rest

            // 3. Trailing slash sicherstellen
            if (!url.endsWith("/")) url += "/"

            return url
        }

        fun isLocalUrl(url: String): Boolean {
            // These are substring checks over the whole lowercased URL, not over a parsed host.
            val host = url.lowercase()
            return host.contains("10.0.2.2") ||
                    host.contains("localhost") ||
                    host.contains("127.0.0.1") ||
                    host.contains("://192.168.") ||
                    host.contains("://10.")
        }
    }

}
