package de.renrora.pos.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.renrora.pos.data.remote.api.KasseApi
import de.renrora.pos.data.remote.dto.KdsEintragDto
import de.renrora.pos.data.remote.dto.KdsStatusRequest
import de.renrora.pos.ui.screens.kds.KdsArtikel
import de.renrora.pos.ui.screens.kds.KdsBestellung
import java.time.OffsetDateTime
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Küchenanzeige: die aktiven KDS-Einträge und ihr Weiterschalten.
 */
@HiltViewModel
class KdsViewModel @Inject constructor(
    private val api: KasseApi
) : ViewModel() {

    data class KdsUiState(
        val isLoading: Boolean = false,
        val bestellungen: List<KdsBestellung> = emptyList(),
        val fehler: String? = null
    )

    private val _state = MutableStateFlow(KdsUiState())
    val state: StateFlow<KdsUiState> = _state.asStateFlow()

    init {
        laden()
    }

    fun laden() {
        viewModelScope.launch {
            _state.update { it.copy(isLoading = true, fehler = null) }
            try {
                val response = api.kdsEintraege()
                if (response.isSuccessful) {
                    _state.update { it.copy(isLoading = false, bestellungen = response.body().orEmpty().map { e -> e.toBestellung() }) }
                } else {
                    _state.update { it.copy(isLoading = false, fehler = "KDS-Einträge konnten nicht geladen werden (HTTP ${response.code()}).") }
                }
            } catch (e: Exception) {
                _state.update { it.copy(isLoading = false, fehler = "Verbindungsfehler: ${e.message}") }
            }
        }
    }

    /** Moves the entry to the status after its own, then reloads the list. */
    fun weiter(bestellung: KdsBestellung) {
        val naechster = naechsterStatus(bestellung.status) ?: return
        viewModelScope.launch {
            _state.update { it.copy(isLoading = true, fehler = null) }
            try {
                val response = api.kdsStatusSetzen(bestellung.id, KdsStatusRequest(naechster))
                if (response.isSuccessful) {
                    laden()
                } else {
                    _state.update { it.copy(isLoading = false, fehler = "Status konnte nicht gesetzt werden (HTTP ${response.code()}).") }
                }
            } catch (e: Exception) {
                _state.update { it.copy(isLoading = false, fehler = "Verbindungsfehler: ${e.message}") }
            }
        }
    }

    companion object {
        /** Order of the kitchen statuses; the last one takes the entry off the display. */
        private val STATUS_FOLGE = listOf("neu", "in_zubereitung", "fertig", "abgeschlossen")

        /** Null for the last status and for one the display does not know. */
        fun naechsterStatus(status: String): String? {
            val i = STATUS_FOLGE.indexOf(status)
            return if (i < 0) null else STATUS_FOLGE.getOrNull(i + 1)
        }

        /** Gson reads the untyped item maps' numbers as Double. */
        private fun KdsEintragDto.toBestellung() = KdsBestellung(
            id = id,
            bestellnummer = bestellnummer,
            tisch = tischNummer,
            artikel = positionen.map { p ->
                KdsArtikel(
                    name = p["name"] as? String ?: "",
                    menge = (p["menge"] as? Number)?.toInt() ?: 0,
                    notiz = p["notiz"] as? String ?: "",
                    status = p["status"] as? String ?: "neu",
                )
            },
            status = status,
            erstelltAm = OffsetDateTime.parse(erstelltAm).toLocalDateTime(),
        )
    }
}
