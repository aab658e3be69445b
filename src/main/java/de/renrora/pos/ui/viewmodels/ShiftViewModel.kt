/*
 * Drives the cash-register shift screen: it loads the current shift, opens a shift with a starting
 * amount, records cash movements, fetches an interim X report and closes the shift with a counted
 * amount. All screen state lives in one immutable SchichtUiState held in a StateFlow, and every
 * change is a copy of it. Movements, the X report and closing read schichtId from that state, so
 * they work only after aktuelleSchichtLaden has found an open shift. Each successful write reloads
 * the shift so the derived totals are rebuilt from the server's data. Loading and starting use
 * isLoading, while the shift actions use isActionLoading.
 */
package de.renrora.pos.ui.viewmodels

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.renrora.pos.data.local.TokenStore
import de.renrora.pos.data.remote.api.KasseApi
import de.renrora.pos.data.remote.dto.KassenbewegungRequest
import de.renrora.pos.data.remote.dto.SchichtSchliessenRequest
import de.renrora.pos.data.remote.dto.SchichtStartenRequest
import de.renrora.pos.data.remote.dto.XBerichtDto
import java.math.BigDecimal
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Hilt injects the API client for the register endpoints and the token store that supplies the
 * selected register id.
 */
@HiltViewModel
class ShiftViewModel @Inject constructor(
    private val api: KasseApi,
    private val tokenStore: TokenStore,
) : ViewModel() {

    /**
     * update on a MutableStateFlow is an atomic read-modify-write, so coroutines that finish at
     * the same time do not overwrite each other's fields.
     */
    private val _uiState = MutableStateFlow(SchichtUiState())
    val uiState: StateFlow<SchichtUiState> = _uiState.asStateFlow()

    init {
        // Loads at construction, so the screen shows straight away whether a shift is open.
        aktuelleSchichtLaden()
    }

    /**
     * Lädt die aktuelle Schicht, falls vorhanden.
     */
    fun aktuelleSchichtLaden() {
        viewModelScope.launch {
            // fehlerMeldung is not cleared here, so an earlier error stays visible while the shift
            // reloads.
            _uiState.update { it.copy(isLoading = true) }
            try {
                val response = api.aktuelleSchicht()
                if (response.isSuccessful) {
                    // A successful response can still carry no body; that case falls through to
                    // the "no shift" update below.
                    val schicht = response.body()
                    // Nur eine Schicht mit Status „offen" gilt als aktiv,
                    // alles andere wird als „keine Schicht offen" behandelt.
                    if (schicht != null && schicht.status == "offen") {
                        // Einlagen und Entnahmen aus den Kassenbewegungen berechnen
                        val einlagen = schicht.kassenbewegungen
                            .filter { it.typ in listOf("einnahme", "einlage") }
                            .fold(BigDecimal.ZERO) { acc, b ->
                                acc + (b.betrag.toBigDecimalOrNull() ?: BigDecimal.ZERO)
                            }
                        // Types outside both lists are left out of both sums but still counted in
                        // anzahlBewegungen, and an amount that does not parse adds zero.
                        val entnahmen = schicht.kassenbewegungen
                            .filter { it.typ in listOf("entnahme", "ausgabe") }
                            .fold(BigDecimal.ZERO) { acc, b ->
                                acc + (b.betrag.toBigDecimalOrNull() ?: BigDecimal.ZERO)
                            }
                        // A non-numeric opening amount counts as zero in the calculation, while
                        // anfangsbestand below keeps the raw server string.
                        val anfang = schicht.oeffnungsbetrag.toBigDecimalOrNull() ?: BigDecimal.ZERO
                        // Example: opening 100.00, deposits 50.00 and 20.50, withdrawal 30.00
                        // gives 100.00 + 70.50 - 30.00 = 140.50.
                        val erwartet = anfang + einlagen - entnahmen

                        _uiState.update {
                            it.copy(
                                isLoading = false,
                                schichtOffen = true,
                                schichtId = schicht.id,
                                kasseName = schicht.kasseName,
                                mitarbeiterName = schicht.mitarbeiterName,
                                geoeffnetAm = formatZeit(schicht.geoeffnetAm),
                                anfangsbestand = schicht.oeffnungsbetrag,
                                einlagen = einlagen,
                                entnahmen = entnahmen,
                                erwartetBargeld = erwartet,
                                anzahlBewegungen = schicht.kassenbewegungen.size,
                            )
                        }
                        // Returns so the fallback "no shift" update below does not overwrite the
                        // state just set.
                        return@launch
                    }
                }
                // 404 oder Fehler → keine Schicht offen
                _uiState.update {
                    // Only these three fields change, so kasseName, totals and similar fields keep
                    // their earlier values.
                    it.copy(isLoading = false, schichtOffen = false, schichtId = null)
                }
            } catch (e: Exception) {
                // This is the only failure path that logs; the other methods report errors only
                // through fehlerMeldung.
                Log.e("ShiftVM", "aktuelleSchicht Fehler", e)
                _uiState.update {
                    it.copy(
                        isLoading = false,
                        schichtOffen = false,
                        schichtId = null,
                    )
                }
            }
        }
    }

    /**
     * Stores the raw text; it is parsed only when schichtStarten runs.
     */
    fun anfangsbetragSetzen(wert: String) {
        _uiState.update { it.copy(anfangsbetragEingabe = wert) }
    }

    /**
     * Öffnet eine neue Schicht für die aktuelle Kasse.
     */
    fun schichtStarten() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, fehlerMeldung = null) }
            try {
                // A null or blank register id stops the start here, before any request is sent.
                val kasseId = tokenStore.getKasseId()
                if (kasseId.isNullOrBlank()) {
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            fehlerMeldung = "Keine Kasse gewählt. Bitte zuerst eine Kasse auswählen.",
                        )
                    }
                    return@launch
                }
                // Replacing the comma lets "12,50" parse as 12.50; empty or unparsable input opens
                // the shift with zero.
                val betrag = _uiState.value.anfangsbetragEingabe
                    .replace(",", ".")
                    .toBigDecimalOrNull() ?: BigDecimal.ZERO

                val response = api.schichtStarten(
                    SchichtStartenRequest(
                        kasseId = kasseId,
                        oeffnungsbetrag = betrag.toPlainString(),
                    )
                )
                if (response.isSuccessful) {
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            anfangsbetragEingabe = "",
                            erfolgsMeldung = "Schicht wurde geöffnet.",
                        )
                    }
                    // The reload is a separate coroutine, so the success message is set before the
                    // shift fields arrive, and the reload then sets isLoading again.
                    aktuelleSchichtLaden()
                } else {
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            fehlerMeldung = fehlerText(response.code(), response.errorBody()?.string())
                        )
                    }
                }
            } catch (e: Exception) {
                _uiState.update {
                    it.copy(isLoading = false, fehlerMeldung = "Verbindungsfehler: ${e.message}")
                }
            }
        }
    }

    // ── Einlage / Entnahme ─────────────────────────────────────────────────────

    /**
     * Erfasst eine Kassenbewegung (Einlage oder Entnahme) der offenen Schicht.
     * Danach wird die Schicht neu geladen, damit erwartetBargeld aktualisiert ist.
     */
    fun kassenbewegung(typ: String, betragRaw: String, grund: String) {
        // The check runs synchronously, before any coroutine starts; schichtId is set only when a
        // load has found an open shift.
        val schichtId = _uiState.value.schichtId
        if (schichtId == null) {
            _uiState.update { it.copy(fehlerMeldung = "Keine aktive Schicht.") }
            return
        }
        // Only positive amounts pass: "0" and "-5" are rejected, and "12,5" becomes 12.5.
        val betrag = betragRaw.replace(",", ".").toBigDecimalOrNull()
        if (betrag == null || betrag <= BigDecimal.ZERO) {
            _uiState.update { it.copy(fehlerMeldung = "Bitte einen gültigen Betrag eingeben.") }
            return
        }
        viewModelScope.launch {
            _uiState.update { it.copy(isActionLoading = true, fehlerMeldung = null) }
            try {
                val response = api.kassenbewegung(
                    schichtId = schichtId,
                    request = KassenbewegungRequest(
                        typ = typ,
                        betrag = betrag.toPlainString(),
                        beschreibung = grund,
                    )
                )
                if (response.isSuccessful) {
                    // Only typ "einlage" is labelled Einlage; every other typ is labelled Entnahme
                    // in the message.
                    val label = if (typ == "einlage") "Einlage" else "Entnahme"
                    // String.format uses the device's default locale, so 12.5 can show as "12.50
                    // €" or "12,50 €".
                    _uiState.update {
                        it.copy(
                            isActionLoading = false,
                            erfolgsMeldung = "$label über ${"%.2f €".format(betrag)} erfasst.",
                        )
                    }
                    // Reloading recomputes einlagen, entnahmen and erwartetBargeld from the
                    // server's movement list.
                    aktuelleSchichtLaden()
                } else {
                    _uiState.update {
                        it.copy(
                            isActionLoading = false,
                            fehlerMeldung = fehlerText(response.code(), response.errorBody()?.string())
                        )
                    }
                }
            } catch (e: Exception) {
                _uiState.update {
                    it.copy(isActionLoading = false, fehlerMeldung = "Verbindungsfehler: ${e.message}")
                }
            }
        }
    }

    // ── X-Bericht ──────────────────────────────────────────────────────────────

    /**
     * X-Bericht der offenen Schicht (Zwischensumme OHNE Schichtschluss).
     * Ergebnis in uiState.xBericht.
     */
    fun xBerichtAbrufen() {
        val schichtId = _uiState.value.schichtId
        if (schichtId == null) {
            _uiState.update { it.copy(fehlerMeldung = "Keine aktive Schicht für X-Bericht.") }
            return
        }
        viewModelScope.launch {
            _uiState.update { it.copy(isActionLoading = true, fehlerMeldung = null) }
            try {
                // Reading the report does not change the shift, so no reload follows.
                val response = api.xBericht(schichtId)
                if (response.isSuccessful) {
                    // If the body is null, the non-null assertion throws, and the catch below
                    // turns that into a "Verbindungsfehler" message.
                    val dto = response.body()!!
                    // A non-null xBericht holds the report for display until xBerichtSchliessen
                    // sets it back to null.
                    _uiState.update { it.copy(isActionLoading = false, xBericht = dto.toAnzeige()) }
                } else {
                    _uiState.update {
                        it.copy(
                            isActionLoading = false,
                            fehlerMeldung = fehlerText(response.code(), response.errorBody()?.string())
                        )
                    }
                }
            } catch (e: Exception) {
                _uiState.update {
                    it.copy(isActionLoading = false, fehlerMeldung = "Verbindungsfehler: ${e.message}")
                }
            }
        }
    }

    /** Schließt den X-Bericht-Dialog. */
    fun xBerichtSchliessen() {
        _uiState.update { it.copy(xBericht = null) }
    }

    /**
     * Turns every amount into a display string; stornosAnzahl is a count and is passed through
     * unchanged.
     */
    private fun XBerichtDto.toAnzeige() = XBerichtAnzeige(
        erstelltAm = formatZeit(erstelltAm),
        gesamtumsatz = betrag(gesamtumsatz),
        barzahlungen = betrag(barzahlungen),
        kartenzahlungen = betrag(kartenzahlungen),
        trinkgeld = betrag(trinkgeld),
        stornosAnzahl = stornosAnzahl,
        stornosBetrag = betrag(stornosBetrag),
        mwst7 = betrag(mwst7),
        mwst19 = betrag(mwst19),
        bargeldbestandErwartet = betrag(bargeldbestandErwartet),
    )

    /**
     * BigDecimal(raw) throws on non-numeric text, and the raw string is then shown as it is;
     * "1234.5" becomes "1234.50 €" with separators from the default locale.
     */
    private fun betrag(raw: String): String =
        try {
            "%.2f €".format(BigDecimal(raw))
        } catch (e: Exception) {
            raw
        }

    /**
     * Schließt die offene Schicht mit dem gezählten Schlussbetrag.
     * Die Antwort enthält die Differenz, die in der Erfolgsmeldung angezeigt wird.
     */
    fun schichtSchliessen(schlussbetragRaw: String) {
        // Same guard as kassenbewegung: there is nothing to close without a loaded open shift.
        val schichtId = _uiState.value.schichtId
        if (schichtId == null) {
            _uiState.update { it.copy(fehlerMeldung = "Keine aktive Schicht.") }
            return
        }
        val betrag = schlussbetragRaw.replace(",", ".").toBigDecimalOrNull()
        // Zero is allowed here, unlike in kassenbewegung, so an empty drawer can be reported as
        // the counted amount; only negative values are rejected.
        if (betrag == null || betrag.signum() < 0) {
            _uiState.update { it.copy(fehlerMeldung = "Bitte einen gültigen Schlussbetrag eingeben.") }
            return
        }
        viewModelScope.launch {
            _uiState.update { it.copy(isActionLoading = true, fehlerMeldung = null) }
            try {
                val response = api.schichtSchliessen(
                    schichtId = schichtId,
                    request = SchichtSchliessenRequest(schlussbetragIst = betrag.toPlainString()),
                )
                if (response.isSuccessful) {
                    val summary = response.body()
                    // A missing body or an unparsable differenz is treated as zero and shown as
                    // "ohne Differenz".
                    val differenz = summary?.differenz?.toBigDecimalOrNull() ?: BigDecimal.ZERO
                    // signum ignores scale, so "0.00" also counts as no difference; -3.5 produces
                    // "Differenz: -3.50 €".
                    val differenzText = if (differenz.signum() == 0) {
                        "ohne Differenz"
                    } else {
                        "Differenz: ${"%.2f €".format(differenz)}"
                    }
                    _uiState.update {
                        it.copy(
                            isActionLoading = false,
                            erfolgsMeldung = "Schicht geschlossen ($differenzText).",
                        )
                    }
                    // Neu laden → schichtOffen=false
                    aktuelleSchichtLaden()
                } else {
                    _uiState.update {
                        it.copy(
                            isActionLoading = false,
                            fehlerMeldung = fehlerText(response.code(), response.errorBody()?.string())
                        )
                    }
                }
            } catch (e: Exception) {
                _uiState.update {
                    it.copy(isActionLoading = false, fehlerMeldung = "Verbindungsfehler: ${e.message}")
                }
            }
        }
    }

    /**
     * Clears both messages together.
     */
    fun meldungZuruecksetzen() {
        _uiState.update { it.copy(fehlerMeldung = null, erfolgsMeldung = null) }
    }

    // ─── Hilfsfunktionen ────────────────────────────────────────────────────────

    private fun formatZeit(iso: String): String {
        // Parses an ISO-8601 timestamp with an offset and prints it as day.month.year
        // hours:minutes in the local time of that offset, with no zone conversion.
        return try {
            val dt = OffsetDateTime.parse(iso)
            dt.format(DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm", Locale.GERMANY))
        } catch (e: Exception) {
            // Fallback for strings that do not parse: the first 16 characters with "T" replaced by
            // a space, which turns an ISO timestamp without an offset into "yyyy-MM-dd HH:mm".
            iso.take(16).replace("T", " ")
        }
    }

    private fun fehlerText(code: Int, body: String?): String {
        // The error body is cut to 200 characters; a null or blank body leaves only the status
        // line.
        val detail = body?.take(200)?.takeIf { it.isNotBlank() } ?: ""
        // Example: code 409 with a body gives "Fehlgeschlagen (HTTP 409)", a line break, then the
        // start of the body.
        return "Fehlgeschlagen (HTTP $code)${if (detail.isNotBlank()) "\n$detail" else ""}"
    }
}
