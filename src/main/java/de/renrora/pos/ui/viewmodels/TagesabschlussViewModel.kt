/*
 * Runs a multi-step end-of-day cash closing screen. On creation it loads the open orders and, if a
 * shift is open, that shift's X report, and publishes everything as one immutable state flow for
 * the screen. The user moves through steps 1 to 7 and enters the counted cash and a reason for any
 * difference. abschliessen then sends the closing request and jumps to step 7 on success. Every
 * change goes through update with copy, so each method changes only its own fields.
 */
package de.renrora.pos.ui.viewmodels

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.renrora.pos.data.local.TokenStore
import de.renrora.pos.data.remote.api.KasseApi
import de.renrora.pos.data.remote.dto.TagesabschlussRequest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.math.BigDecimal
import javax.inject.Inject

@HiltViewModel
class TagesabschlussViewModel @Inject constructor(
    private val api: KasseApi,
    private val tokenStore: TokenStore,
) : ViewModel() {

    /**
     * Only this class writes the state; the screen observes the read-only uiState.
     */
    private val _uiState = MutableStateFlow(TagesabschlussUiState())
    val uiState: StateFlow<TagesabschlussUiState> = _uiState.asStateFlow()

    /**
     * Loading runs once per ViewModel instance, so a configuration change does not trigger a
     * reload.
     */
    init { pruefungLaden() }

    /**
     * Both loads run in sequence inside one coroutine, each with its own catch, so a failed order
     * load still lets the X report load. Neither catch rethrows, so laedt is reset at the end.
     */
    private fun pruefungLaden() {
        viewModelScope.launch {
            _uiState.update { it.copy(laedt = true) }

            // 1. Offene Bons — partiell fehlertolerant mit eigenem try/catch
            try {
                val bonsResp = api.aktiveBestellungen()
                if (bonsResp.isSuccessful) {
                    // A failed response leaves the defaults untouched, and a null body counts as
                    // zero open orders.
                    val offeneBons = bonsResp.body() ?: emptyList()
                    // Amounts arrive as strings, and unparsable ones count as zero, so "12.50",
                    // "abc" and "7" sum to 19.50.
                    val summe = offeneBons.fold(BigDecimal.ZERO) { acc, b ->
                        acc + (b.gesamtbetrag.toBigDecimalOrNull() ?: BigDecimal.ZERO)
                    }
                    _uiState.update {
                        it.copy(
                            offeneBons = offeneBons.size,
                            offeneUmsatzsumme = "%.2f €".format(summe),
                        )
                    }
                }
            } catch (e: Exception) {
                Log.e("TagesabschlussVM", "Offene Bons laden Fehler", e)
            }

            // 2. X-Bericht — partiell fehlertolerant, nur für eine offene Schicht
            try {
                val schichtResp = api.aktuelleSchicht()
                if (schichtResp.isSuccessful) {
                    val schicht = schichtResp.body()
                    if (schicht != null && schicht.status == "offen") {
                        val xBerichtResp = api.xBericht(schicht.id)
                        if (xBerichtResp.isSuccessful) {
                            val x = xBerichtResp.body()!!
                            _uiState.update { s ->
                                s.copy(
                                    xBerichtGeladen = true,
                                    barzahlungen    = x.barzahlungen.fmt(),
                                    kartenzahlungen = x.kartenzahlungen.fmt(),
                                    trinkgeld       = x.trinkgeld.fmt(),
                                    stornos         = "${x.stornosAnzahl} (${x.stornosBetrag.fmt()})",
                                    mwst7           = x.mwst7.fmt(),
                                    mwst19          = x.mwst19.fmt(),
                                    erwarteterBarbestand = x.bargeldbestandErwartet.toBigDecimalOrNull()
                                        ?: BigDecimal.ZERO,
                                )
                            }
                        }
                    }
                }
                // Keine offene Schicht → xBerichtGeladen bleibt false
            } catch (e: Exception) {
                Log.e("TagesabschlussVM", "X-Bericht laden Fehler", e)
            }

            _uiState.update { it.copy(laedt = false) }
        }
    }

    // ── Schritt-Navigation ─────────────────────────────────────────────────────

    fun weiter() {
        // The step is clamped to the range 1 to 7, so weiter does nothing at step 7 and zurueck
        // does nothing at step 1.
        _uiState.update { if (it.step < 7) it.copy(step = it.step + 1) else it }
    }

    fun zurueck() {
        _uiState.update { if (it.step > 1) it.copy(step = it.step - 1) else it }
    }

    // ── Eingaben ───────────────────────────────────────────────────────────────

    fun gezaehltSetzen(wert: String) = _uiState.update { it.copy(gezaehlterBestand = wert) }
    fun grundSetzen(wert: String)    = _uiState.update { it.copy(grundFuerBestandsabweichung = wert) }

    /**
     * Returns null while the input is not a number and accepts a comma as the decimal mark. For
     * example, "123,40" with 120 expected gives 3.40, and a negative result means a shortfall.
     */
    fun differenz(): BigDecimal? {
        val g = _uiState.value.gezaehlterBestand.replace(",", ".").toBigDecimalOrNull()
            ?: return null
        return g - _uiState.value.erwarteterBarbestand
    }

    // ── Abschluss ──────────────────────────────────────────────────────────────

    fun abschliessen() {
        // The state is read before launching the coroutine, so edits made during the request do
        // not change what is sent.
        val s = _uiState.value
        val gezaehlt = s.gezaehlterBestand.replace(",", ".").toBigDecimalOrNull() ?: run {
            _uiState.update {
                it.copy(
                    fehlermeldung = "Bitte einen gültigen gezählten Bestand eingeben (Schritt 3)."
                )
            }
            return
        }
        // Zero is accepted; only negative amounts are rejected, with the same message as
        // unparsable input.
        if (gezaehlt < BigDecimal.ZERO) {
            _uiState.update {
                it.copy(
                    fehlermeldung = "Bitte einen gültigen gezählten Bestand eingeben (Schritt 3)."
                )
            }
            return
        }

        viewModelScope.launch {
            _uiState.update { it.copy(abschlussLaedt = true, fehlermeldung = null) }
            try {
                // Nutzt die konfigurierte Filiale
                val storedFiliale = tokenStore.getFilialeId()
                // A missing branch ID aborts before any network call. abschlussLaedt must be reset
                // here because return@launch skips the rest.
                if (storedFiliale.isNullOrBlank()) {
                    _uiState.update {
                        it.copy(
                            abschlussLaedt = false,
                            fehlermeldung = "Keine Filiale konfiguriert. Bitte Kasse/Filiale wählen.",
                        )
                    }
                    return@launch
                }

                val resp = api.tagesabschlussAbschliessen(
                    TagesabschlussRequest(
                        filialeId         = storedFiliale,
                        differenzBegruendung = s.grundFuerBestandsabweichung.ifBlank { null },
                        bargeldbestandIst = gezaehlt.toPlainString(),
                    )
                )
                if (resp.isSuccessful) {
                    val a = resp.body()!!
                    _uiState.update {
                        it.copy(
                            step           = 7,
                            abschlussLaedt = false,
                            abgeschlossen  = true,
                            // Fallback auf interne ID, falls keine Z-Nummer vorhanden ist
                            zBerichtNummer = a.zBerichtNummer.ifBlank { a.id.take(8).uppercase() },
                            endbetrag      = a.gesamtumsatz.fmt(),
                            differenz      = a.differenz?.let {
                                "%+.2f €".format(BigDecimal(it))
                            } ?: "—",
                            lexwareStatus  = a.lexwareSyncStatus.ifBlank { "ausstehend" },
                        )
                    }
                } else {
                    // The error body is cut to 200 characters for the message, and a missing body
                    // gives empty text.
                    val msg    = resp.errorBody()?.string()?.take(200) ?: ""
                    val status = resp.code()
                    Log.e("TagesabschlussVM", "Abschluss fehlgeschlagen HTTP $status: $msg")
                    _uiState.update {
                        it.copy(
                            abschlussLaedt = false,
                            fehlermeldung  = "Abschluss fehlgeschlagen (HTTP $status)\n$msg",
                        )
                    }
                }
            } catch (e: Exception) {
                // Any exception in the request lands here, including parsing problems. A null
                // exception message is shown as "null".
                _uiState.update {
                    it.copy(abschlussLaedt = false, fehlermeldung = "Verbindungsfehler: ${e.message}")
                }
            }
        }
    }

    fun fehlerZuruecksetzen() = _uiState.update { it.copy(fehlermeldung = null) }

    /**
     * Reformats a numeric string with two decimals and a euro sign and returns non-numeric text
     * unchanged, so "12.5" becomes "12.50 €" and "n/a" stays "n/a".
     */
    private fun String.fmt(): String = try {
        "%.2f €".format(BigDecimal(this))
    } catch (_: Exception) {
        this
    }

}
