/*
 * Holds the payment screen state for one order in a single StateFlow and sends cash or card
 * payments to KasseApi. initialisieren must run first so the order id, total and positions are
 * set. Cash input then recalculates change on each edit. barzahlungAbschliessen checks the given
 * amount locally before sending anything. Both payment paths set isLoading while the request runs,
 * then either mark the state paid with the returned payment id or store a readable error text for
 * the UI.
 */
package de.renrora.pos.ui.viewmodels

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.renrora.pos.data.local.TokenStore
import de.renrora.pos.data.remote.api.KasseApi
import de.renrora.pos.data.remote.dto.BarzahlungRequest
import de.renrora.pos.data.remote.dto.KartenzahlungRequest
import de.renrora.pos.domain.model.WarenkorbPosition
import java.math.BigDecimal
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * ViewModel für Barzahlung und Kartenzahlung.
 */
class PaymentViewModel @Inject constructor(
    private val api: KasseApi,
    private val tokenStore: TokenStore
) : ViewModel() {

    /**
     * Every change goes through update with copy, so collectors of uiState only ever see whole
     * immutable snapshots.
     */
    private val _uiState = MutableStateFlow(PaymentUiState())
    val uiState: StateFlow<PaymentUiState> = _uiState.asStateFlow()

    /** Initialisiert das ViewModel mit Bestellungs- und Warenkorbdaten. */
    fun initialisieren(bestellungId: String, gesamtbetrag: BigDecimal, positionen: List<WarenkorbPosition>) {
        _uiState.update { it.copy(bestellungId = bestellungId, gesamtbetrag = gesamtbetrag, positionen = positionen) }
    }

    fun zahlungsartWaehlen(art: Zahlungsart) {
        // Choosing a payment type also clears any pending error, so a message left over from the
        // other method does not stay on screen.
        _uiState.update { it.copy(zahlungsart = art, fehler = null) }
    }

    /**
     * Berechnet das Wechselgeld bei Barzahlung.
     * Wechselgeld = gegebener Betrag - Gesamtbetrag - Trinkgeld, mindestens 0.
     */
    fun barGegebenSetzen(wert: String) {
        // Empty or unparseable input counts as zero here, but the raw text is still stored in
        // barGegeben so the field keeps showing what was typed.
        val gegeben = wert.toBigDecimalOrNull() ?: BigDecimal.ZERO
        // Example: given 50, total 42.30 and tip 2 give 5.70 change. Given 40 would be negative
        // and is clamped to 0.
        val wechselgeld = (gegeben - _uiState.value.gesamtbetrag - _uiState.value.trinkgeld).coerceAtLeast(BigDecimal.ZERO)
        _uiState.update { it.copy(barGegeben = wert, wechselgeld = wechselgeld) }
    }

    /** Setzt einen vordefinierten Schnellbetrag. */
    fun schnellbetragSetzen(betrag: BigDecimal) {
        // toPlainString avoids exponent forms such as 1E+2, so the parse in barGegebenSetzen
        // receives an ordinary decimal string.
        barGegebenSetzen(betrag.toPlainString())
    }

    /**
     * Bestätigt Barzahlung ohne Terminal.
     */
    fun barzahlungAbschliessen() {
        // The state is read once before launching, so the request uses these values even if the
        // state changes while it is in flight.
        val state = _uiState.value
        val gegeben = state.barGegeben.toBigDecimalOrNull() ?: BigDecimal.ZERO
        // Only the total is compared, not total plus tip. For example, a total of 20.00 rejects
        // 19.99 and accepts 20.00.
        if (gegeben < state.gesamtbetrag) {
            _uiState.update { it.copy(fehler = "Betrag zu gering. Mindestbetrag: %.2f €".format(state.gesamtbetrag)) }
            return
        }

        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, fehler = null) }
            try {
                val response = api.barzahlung(
                    BarzahlungRequest(
                        bestellungId = state.bestellungId,
                        zahlungsartId = "bar",
                        barGegeben = gegeben.toPlainString(),
                        trinkgeld = state.trinkgeld.toPlainString()
                    )
                )
                if (response.isSuccessful) {
                    // The body is asserted non-null on success. A null body throws and is reported
                    // by the catch below as a connection error.
                    val dto = response.body()!!
                    Log.d("PaymentViewModel", "Barzahlung OK: ${dto.id} wechselgeld=${dto.wechselgeld}")
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            bezahlt = true,
                            zahlungId = dto.id,
                            wechselgeld = try { BigDecimal(dto.wechselgeld) } catch (_: Exception) { it.wechselgeld }
                        )
                    }
                } else {
                    // Reading the error body can throw; falling back to an empty string still lets
                    // parseBackendFehler produce at least the base message.
                    val fehlerText = try { response.errorBody()?.string() ?: "" } catch (_: Exception) { "" }
                    Log.e("PaymentViewModel", "Barzahlung fehlgeschlagen: HTTP ${response.code()}\n$fehlerText")
                    val nutzerFehler = parseBackendFehler(response.code(), fehlerText)
                    _uiState.update { it.copy(isLoading = false, fehler = nutzerFehler) }
                }
            } catch (e: Exception) {
                Log.e("PaymentViewModel", "Barzahlung Exception", e)
                _uiState.update { it.copy(isLoading = false, fehler = "Verbindungsfehler: ${e.message}") }
            }
        }
    }

    /**
     * Startet die Kartenzahlung über das Terminal.
     */
    fun kartenzahlungStarten() {
        val state = _uiState.value
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, fehler = null, kartenStatus = KartenStatus.LAUEFT) }
            try {
                val response = api.kartenzahlungInitiieren(
                    KartenzahlungRequest(
                        bestellungId = state.bestellungId,
                        zahlungsartId = "karte",
                        terminalId = "MOCK-TERMINAL-001",
                        trinkgeld = state.trinkgeld.toPlainString()
                    )
                )
                if (response.isSuccessful) {
                    // zahlungId stays null when the successful response carries no body.
                    _uiState.update { it.copy(isLoading = false, kartenStatus = KartenStatus.ERFOLGREICH, bezahlt = true, zahlungId = response.body()?.zahlungId) }
                } else {
                    _uiState.update { it.copy(isLoading = false, kartenStatus = KartenStatus.FEHLGESCHLAGEN, fehler = "Kartenzahlung fehlgeschlagen.") }
                }
            } catch (e: Exception) {
                _uiState.update { it.copy(isLoading = false, kartenStatus = KartenStatus.FEHLGESCHLAGEN, fehler = "Verbindungsfehler bei der Kartenzahlung.") }
            }
        }
    }

    fun fehlerZuruecksetzen() {
        _uiState.update { it.copy(fehler = null) }
    }

    /**
     * Extrahiert eine lesbare Fehlermeldung aus der Backend-Antwort:
     * alle JSON-Felder als Aufzählung, sonst die ersten 200 Zeichen des Rohtexts.
     */
    private fun parseBackendFehler(httpCode: Int, body: String): String {
        val base = "Zahlung fehlgeschlagen (HTTP $httpCode)"
        return try {
            val json = JSONObject(body)
            val sb = StringBuilder("$base\n")
            val keys = json.keys()
            // Each top-level JSON key becomes one bullet line holding the string form of its
            // value; nested objects appear as their JSON text.
            while (keys.hasNext()) { val k = keys.next(); sb.append("• ${k}: ${json.get(k)}\n") }
            sb.toString().trim()
        } catch (_: Exception) {
            // A non-JSON body has its first 200 characters appended; a blank body yields only the
            // base line with the HTTP code.
            if (body.isNotBlank()) "$base\n${body.take(200)}" else base
        }
    }
}
