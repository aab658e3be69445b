/*
 * Backs the server settings screen with one UI state flow, seeded at construction with the stored
 * URL, through which the user edits, saves, resets or probes the backend address. Edits only touch
 * the input field, while saving normalizes and persists through ServerConfig and flags that a
 * restart is needed. The connection test GETs api/docs/ under the typed URL, or the saved one when
 * the field is blank, and maps the outcome to a VerbindungsStatus plus message. Every change goes
 * through update on the same MutableStateFlow, and each action runs in viewModelScope.
 */
package de.renrora.pos.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.renrora.pos.config.ServerConfig
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * ViewModel für den Server-Konfigurationsbildschirm.
 * Ermöglicht das Anzeigen, Speichern und Testen der Backend-URL.
 */
class ServerConfigViewModel @Inject constructor(
    private val serverConfig: ServerConfig
) : ViewModel() {

    private val _uiState = MutableStateFlow(ServerConfigUiState())
    val uiState: StateFlow<ServerConfigUiState> = _uiState.asStateFlow()

    /**
     * Both fields start equal, so the text box initially shows the URL currently in effect.
     */
    init {
        val aktuell = serverConfig.getCurrentUrl()
        _uiState.update { it.copy(aktuelleUrl = aktuell, eingabeUrl = aktuell) }
    }

    /** Aktualisiert den eingegebenen URL-Wert im Textfeld. */
    fun eingabeAendern(wert: String) {
        // Any edit clears the saved flag and any earlier test result, so a stale check is never
        // shown against new input.
        _uiState.update { it.copy(eingabeUrl = wert, gespeichert = false, status = VerbindungsStatus.UNBEKANNT) }
    }

    /** Speichert die eingegebene URL und zeigt einen Neustart-Hinweis an. */
    fun urlSpeichern() {
        viewModelScope.launch {
            val normalisiert = ServerConfig.normalizeUrl(_uiState.value.eingabeUrl)
            // An empty result from normalizeUrl is treated as invalid, and nothing is persisted in
            // that case.
            if (normalisiert.isEmpty()) {
                _uiState.update { it.copy(meldung = "Ungültige URL.") }
                return@launch
            }
            // Persisting only stores the value; neustartErforderlich tells the UI the running app
            // still uses the old URL.
            serverConfig.saveBaseUrl(normalisiert)
            _uiState.update {
                it.copy(
                    aktuelleUrl = normalisiert,
                    eingabeUrl = normalisiert,
                    gespeichert = true,
                    neustartErforderlich = true,
                    meldung = "Gespeichert. Bitte App neu starten."
                )
            }
        }
    }

    /** Setzt die Server-URL auf den Standardwert zurück. */
    fun zuruecksetzen() {
        viewModelScope.launch {
            serverConfig.resetToDefault()
            // The URL is read back after the reset rather than assumed, so the UI shows whatever
            // ServerConfig now reports.
            val neueUrl = serverConfig.getCurrentUrl()
            _uiState.update {
                it.copy(
                    aktuelleUrl = neueUrl,
                    eingabeUrl = neueUrl,
                    gespeichert = false,
                    neustartErforderlich = false,
                    meldung = "Auf Standard zurückgesetzt.",
                    status = VerbindungsStatus.UNBEKANNT
                )
            }
        }
    }

    /**
     * Prüft die Verbindung zur konfigurierten Server-URL.
     * Führt einen einfachen GET-Request auf /api/docs/ aus.
     */
    fun verbindungTesten() {
        viewModelScope.launch {
            _uiState.update { it.copy(status = VerbindungsStatus.PRUEFEN, meldung = "Verbindung wird geprüft…") }

            // Testing the input, not only the saved value, lets a URL be checked before it is
            // stored.
            val url = ServerConfig.normalizeUrl(_uiState.value.eingabeUrl.ifBlank { _uiState.value.aktuelleUrl })
            if (url.isEmpty()) {
                _uiState.update { it.copy(status = VerbindungsStatus.FEHLER, meldung = "Ungültige URL.") }
                return@launch
            }

            try {
                // The path is appended directly to the normalized URL, with no separator added
                // here.
                val testEndpoint = "${url}api/docs/"
                // A new client is built per test so the 5-second connect and read limits apply
                // only to this probe.
                val client = OkHttpClient.Builder()
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .readTimeout(5, TimeUnit.SECONDS)
                    .build()
                val request = Request.Builder().url(testEndpoint).get().build()
                // Blockierender Netzwerkaufruf darf nicht auf dem Main-Thread laufen
                val response = withContext(Dispatchers.IO) { client.newCall(request).execute() }
                // The status code is taken before closing, because only the code is needed, not
                // the body.
                val code = response.code
                response.close()

                // Only 2xx counts as reachable; for example a 404 from a wrong path yields FEHLER
                // with "HTTP 404".
                if (code in 200..299) {
                    _uiState.update {
                        it.copy(
                            status = VerbindungsStatus.ERREICHBAR,
                            meldung = "Server erreichbar ✓ (HTTP $code)"
                        )
                    }
                } else {
                    _uiState.update {
                        it.copy(
                            status = VerbindungsStatus.FEHLER,
                            meldung = "Server antwortet mit HTTP $code"
                        )
                    }
                }
            } catch (e: Exception) {
                // The checks run in order on the exception text, so a message containing both
                // "timeout" and "refused" gets the timeout hint; a null message skips all three
                // and yields "Fehler: null".
                val meldung = when {
                    e.message?.contains("timeout", ignoreCase = true) == true -> "Timeout – Backend erreichbar?"
                    e.message?.contains("refused", ignoreCase = true) == true -> "Verbindung abgelehnt – Backend läuft?"
                    e.message?.contains("resolve", ignoreCase = true) == true -> "Host nicht gefunden – IP korrekt?"
                    else -> "Fehler: ${e.message}"
                }
                _uiState.update { it.copy(status = VerbindungsStatus.FEHLER, meldung = meldung) }
            }
        }
    }
}
