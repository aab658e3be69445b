/*
 * Loads a payment and then its order from the API, and turns both into display strings in one
 * immutable receipt state that a screen observes through a read-only StateFlow. laden drives the
 * load: a blank id fails at once; otherwise a coroutine fetches the payment first, because the
 * order id comes from it, and then the order. If only the order fetch fails, the payment fields
 * are still filled. druckStarten only changes the print status text and never calls the API. The
 * private helpers format amounts, timestamps and codes, and return the raw input when parsing
 * fails.
 */
package de.renrora.pos.ui.viewmodels

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.renrora.pos.data.remote.api.KasseApi
import de.renrora.pos.data.remote.dto.BestellPositionDetailDto
import java.math.BigDecimal
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ReceiptViewModel @Inject constructor(
    private val api: KasseApi,
) : ViewModel() {

    /**
     * Only this class writes the state. Every change goes through update with copy, so fields not
     * named in a step keep their earlier values.
     */
    private val _uiState = MutableStateFlow(ReceiptUiState())
    val uiState: StateFlow<ReceiptUiState> = _uiState.asStateFlow()

    fun laden(zahlungId: String) {
        // Stops before any network call; isLoading stays unchanged, so a blank id never shows a
        // spinner.
        if (zahlungId.isBlank()) {
            _uiState.update { it.copy(error = "Keine Zahlungs-ID übergeben.") }
            return
        }
        // The error is cleared but old receipt fields stay until the coroutine overwrites them.
        _uiState.update { it.copy(isLoading = true, error = null) }
        viewModelScope.launch {
            try {
                // 1) Zahlung laden
                val zahlungResponse = api.zahlungDetail(zahlungId)
                // A non-2xx payment response ends the load with only an error and a source label
                // set, because the order id is unknown without the payment body.
                if (!zahlungResponse.isSuccessful) {
                    val code = zahlungResponse.code()
                    val body = zahlungResponse.errorBody()?.string() ?: ""
                    Log.e("ReceiptVM", "Zahlung laden fehlgeschlagen: HTTP $code\n$body")
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            error = "Zahlungsdaten konnten nicht geladen werden (HTTP $code).",
                            datenquelle = "Fehler",
                        )
                    }
                    return@launch
                }
                // If a successful response has no body, the assertion throws and the catch block
                // below reports it as a connection error.
                val zahlung = zahlungResponse.body()!!
                Log.d("ReceiptVM", "Zahlung geladen: ${zahlung.id} / ${zahlung.zahlungsartName} / ${zahlung.betrag} EUR")

                // 2) Bestellung laden
                val bestellungResponse = api.bestellungDetail(zahlung.bestellung)
                // The payment is already known here, so its amount, time and payment fields are
                // still shown next to the order error.
                if (!bestellungResponse.isSuccessful) {
                    val code = bestellungResponse.code()
                    val body = bestellungResponse.errorBody()?.string() ?: ""
                    Log.e("ReceiptVM", "Bestellung laden fehlgeschlagen: HTTP $code\n$body")
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            error     = "Bestellungsdaten nicht verfügbar (HTTP $code).",
                            // Zeige wenigstens den Zahlungsbetrag
                            abgeschlossenAm   = formatZeitpunkt(zahlung.abgeschlossenAm),
                            gesamtbetrag      = formatBetrag(zahlung.betrag),
                            zahlungsartName   = zahlung.zahlungsartName,
                            zahlungsartTyp    = zahlung.zahlungsartTyp,
                            barGegeben        = formatBetrag(zahlung.barGegeben),
                            wechselgeld       = formatBetrag(zahlung.wechselgeld),
                            trinkgeld         = formatBetrag(zahlung.trinkgeld),
                            datenquelle       = "Echt: Zahlung / Bestellung: Fehler",
                        )
                    }
                    return@launch
                }
                val bestellung = bestellungResponse.body()!!
                Log.d("ReceiptVM", "Bestellung geladen: ${bestellung.bestellnummer} / ${bestellung.gesamtbetrag} EUR / ${bestellung.positionen.size} Positionen")

                // On full success the time shown is the order's creation time, not the payment's
                // completion time used in the failure branch above.
                _uiState.update {
                    it.copy(
                        isLoading          = false,
                        error              = null,
                        bestellnummer      = bestellung.bestellnummer,
                        filialeName        = bestellung.filialeName,
                        abgeschlossenAm    = formatZeitpunkt(bestellung.erstelltAm),
                        erfuellungsTyp     = formatErfuellungsTyp(bestellung.erfuellungsTyp),
                        tischNummer        = bestellung.tischNummer,
                        mitarbeiterName    = bestellung.mitarbeiterName.ifBlank { zahlung.mitarbeiter?.take(8) ?: "—" },
                        positionen         = bestellung.positionen.map { it.toReceiptPosition() },
                        gesamtbetrag       = formatBetrag(bestellung.gesamtbetrag),
                        zwischensumme      = formatBetrag(bestellung.zwischensumme),
                        rabattBetrag       = formatBetrag(bestellung.rabattBetrag),
                        mwst7              = formatBetrag(bestellung.mwst7),
                        mwst19             = formatBetrag(bestellung.mwst19),
                        zahlungsartName    = zahlung.zahlungsartName,
                        zahlungsartTyp     = zahlung.zahlungsartTyp,
                        barGegeben         = formatBetrag(zahlung.barGegeben),
                        wechselgeld        = formatBetrag(zahlung.wechselgeld),
                        trinkgeld          = formatBetrag(zahlung.trinkgeld),
                        fiskalStatus       = formatFiskalStatus(bestellung.fiskalStatus),
                        bonGedruckt        = bestellung.bonGedruckt,
                        druckStatus        = if (bestellung.bonGedruckt) "Gedruckt" else "Bereit",
                        datenquelle        = "Echt: API",
                    )
                }
            } catch (e: Exception) {
                // Any exception in either request or in mapping ends up here. Fields set before
                // the failure stay as they were, and loading is switched off.
                Log.e("ReceiptVM", "Exception beim Laden", e)
                _uiState.update {
                    it.copy(isLoading = false, error = "Verbindungsfehler: ${e.message}", datenquelle = "Fehler")
                }
            }
        }
    }

    /**
     * Sets the in-progress text at once and the mock message after 1500 ms. Each call launches its
     * own coroutine, so quick repeated taps queue several delayed updates.
     */
    fun druckStarten() {
        _uiState.update { it.copy(druckStatus = "Drucke…") }
        viewModelScope.launch {
            delay(1500)
            _uiState.update { it.copy(druckStatus = "Mock: Druckauftrag gesendet") }
        }
    }

    // ── Extension-Funktionen ───────────────────────────────────────────────────

    private fun BestellPositionDetailDto.toReceiptPosition() = ReceiptPosition(
        produktName    = produktName,
        menge          = menge,
        einzelpreis    = formatBetrag(einzelpreis),
        gesamtpreis    = formatBetrag(gesamtpreis),
        mwstSatz       = try { BigDecimal(mwstSatz).toInt().toString() } catch (_: Exception) { mwstSatz },
        storniert      = storniert,
        notiz          = notiz,
    )

    /**
     * Parses as BigDecimal and prints two decimals with a euro sign, using the default locale's
     * decimal separator. For example, 12.5 becomes 12.50 €. Input that cannot be parsed comes back
     * unchanged.
     */
    private fun formatBetrag(raw: String): String = try {
        "%.2f €".format(BigDecimal(raw))
    } catch (_: Exception) { raw }

    /**
     * Needs an ISO timestamp with an offset. Without one, parsing throws, and the fallback keeps
     * the first 16 characters with T turned into a space, so date and minutes still show.
     */
    private fun formatZeitpunkt(iso: String): String = try {
        OffsetDateTime.parse(iso)
            .format(DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm", Locale.GERMANY))
    } catch (_: Exception) {
        // Fallback: ersten 16 Zeichen zeigen
        iso.take(16).replace("T", " ")
    }

    /**
     * Maps known fulfilment codes to labels; any other code is shown as received.
     */
    private fun formatErfuellungsTyp(typ: String): String = when (typ) {
        "im_haus"    -> "Im Haus"
        "lieferung"  -> "Lieferung"
        "abholung"   -> "Abholung"
        "ausser_haus"-> "Außer Haus"
        else         -> typ
    }

    /**
     * Maps known fiscal codes to labels; unknown codes pass through unchanged, and the pending
     * label is marked as mock.
     */
    private fun formatFiskalStatus(status: String): String = when (status) {
        "signiert"   -> "TSE signiert"
        "ausstehend" -> "Ausstehend (Mock)"
        "fehler"     -> "TSE Fehler"
        else         -> status
    }
}
