/*
 * A Hilt view model that keeps the whole point-of-sale screen in one MutableStateFlow of
 * PosUiState, and every action replaces that state with a copy. Loading asks KasseApi for
 * categories and then for products. Cart edits change only local lists. Submitting sends an order
 * built from the cart, the fulfilment type and the register and device ids from TokenStore, then
 * stores the order the server returns. A cash payment for that order's id then empties the cart
 * and sets bezahlt. Network work runs in viewModelScope, and any failure resets isLoading and
 * leaves a message in fehler.
 */
package de.renrora.pos.ui.viewmodels

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.renrora.pos.data.local.TokenStore
import de.renrora.pos.data.remote.api.KasseApi
import de.renrora.pos.data.remote.dto.BarzahlungRequest
import de.renrora.pos.data.remote.dto.BestellPositionRequest
import de.renrora.pos.data.remote.dto.BestellungErstellenRequest
import de.renrora.pos.domain.model.Bestellung
import de.renrora.pos.domain.model.BestellungStatus
import de.renrora.pos.domain.model.BestellungsQuelle
import de.renrora.pos.domain.model.ErfuellungsTyp
import de.renrora.pos.domain.model.Produkt
import de.renrora.pos.domain.model.WarenkorbPosition
import de.renrora.pos.domain.model.ZahlungsStatus
import java.math.BigDecimal
import java.util.Locale
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * ViewModel fuer das POS-Terminal: Produkte, Warenkorb, Bestellung und Barzahlung.
 */
@HiltViewModel
class PosViewModel @Inject constructor(
    private val api: KasseApi,
    private val tokenStore: TokenStore
) : ViewModel() {

    /**
     * Only this class writes the state; observers get the read-only uiState view of the same flow.
     */
    private val _uiState = MutableStateFlow(PosUiState())
    val uiState: StateFlow<PosUiState> = _uiState.asStateFlow()

    /**
     * Recomputed on every uiState emission by adding each line's gesamtpreis to zero, so lines of
     * 2.50 and 3.00 give 5.50. It reads ZERO before the first emission and keeps collecting for 5
     * seconds after the last subscriber leaves.
     */
    val gesamtbetrag = uiState
        .map { it.warenkorb.fold(BigDecimal.ZERO) { acc, pos -> acc + pos.gesamtpreis } }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), BigDecimal.ZERO)

    // ************************************************************************
    // Produkte & Kategorien
    // ************************************************************************

    fun produkteLaden() {
        // Runs in viewModelScope, so the requests are cancelled when the view model is cleared.
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, fehler = null) }
            try {
                // A failed or empty category response does not stop loading: a non-successful
                // call, a null body or null results all give an empty list. An exception thrown by
                // the call still goes to the catch.
                val katResponse = api.kategorienLaden()
                val kategorien = if (katResponse.isSuccessful) {
                    katResponse.body()?.results?.map { dto ->
                        KategorieInfo(id = dto.id, name = dto.name, farbe = dto.farbe)
                    } ?: emptyList()
                } else emptyList()

                // Products are requested only after the categories call has returned.
                val response = api.produkteLaden()
                if (response.isSuccessful) {
                    // A malformed id or price makes fromString or BigDecimal throw. The catch then
                    // reports it as a missing connection with offlineMode = true.
                    val produkte = response.body()?.map { dto ->
                        Produkt(
                            id             = UUID.fromString(dto.id),
                            name           = dto.name,
                            beschreibung   = "",
                            preis          = BigDecimal(dto.preis),
                            bildUrl        = null,
                            kategorieId    = dto.kategorie?.let { UUID.fromString(it) },
                            kategorieName  = dto.kategorieName,
                            steuersatz     = BigDecimal("19.00"),
                            aktiviert      = dto.aktiv,
                            verfuegbar     = dto.verfuegbar
                        )
                    } ?: emptyList()
                    // Categories are written together with products, so if the product call fails
                    // the previously loaded categories stay in place.
                    _uiState.update {
                        it.copy(isLoading = false, produkte = produkte, kategorien = kategorien)
                    }
                } else {
                    // An HTTP failure leaves the old products and categories unchanged and does
                    // not set offlineMode.
                    _uiState.update { it.copy(isLoading = false, fehler = "Produkte konnten nicht geladen werden.") }
                }
            } catch (e: Exception) {
                // Nothing in this class sets offlineMode back to false after it has been set here.
                _uiState.update {
                    it.copy(isLoading = false, fehler = "Keine Verbindung zum Server.", offlineMode = true)
                }
            }
        }
    }

    /**
     * The id is stored as given, and null is stored the same way as any other value.
     */
    fun kategorieWaehlen(kategorieId: String?) {
        _uiState.update { it.copy(aktiveKategorieId = kategorieId) }
    }

    // ************************************************************************
    // Erfuellungstyp
    // ************************************************************************

    fun erfuellungsTypSetzen(typ: ErfuellungsTyp) {
        // bestellungAbsenden reads this value when it builds the order request.
        _uiState.update { it.copy(erfuellungsTyp = typ) }
    }

    // ************************************************************************
    // Warenkorb
    // ************************************************************************

    fun produktHinzufuegen(produkt: Produkt) {
        // Builds the new cart from a snapshot of the current value and writes the whole list back
        // in one update.
        val aktuell = _uiState.value.warenkorb.toMutableList()
        // Lines are merged by product: adding the same product twice gives one line with menge 2.
        val index = aktuell.indexOfFirst { it.produktId == produkt.id }
        if (index >= 0) {
            aktuell[index] = aktuell[index].copy(menge = aktuell[index].menge + 1)
        } else {
            aktuell.add(WarenkorbPosition(
                produktId   = produkt.id,
                produktName = produkt.name,
                einzelpreis = produkt.preis,
                menge       = 1
            ))
        }
        _uiState.update { it.copy(warenkorb = aktuell) }
    }

    fun mengePlusEins(position: WarenkorbPosition) {
        val aktuell = _uiState.value.warenkorb.toMutableList()
        // Matches by the line's own id, unlike produktHinzufuegen, which matches by produktId.
        val i = aktuell.indexOfFirst { it.id == position.id }
        if (i >= 0) aktuell[i] = aktuell[i].copy(menge = aktuell[i].menge + 1)
        // If no line matches, the unchanged list is written back.
        _uiState.update { it.copy(warenkorb = aktuell) }
    }

    fun mengeMinusEins(position: WarenkorbPosition) {
        val aktuell = _uiState.value.warenkorb.toMutableList()
        val i = aktuell.indexOfFirst { it.id == position.id }
        if (i >= 0) {
            // A line never drops to menge 0: at 1 it is removed, while 3 becomes 2.
            if (aktuell[i].menge <= 1) aktuell.removeAt(i)
            else aktuell[i] = aktuell[i].copy(menge = aktuell[i].menge - 1)
        }
        _uiState.update { it.copy(warenkorb = aktuell) }
    }

    fun positionEntfernen(position: WarenkorbPosition) {
        // The filter runs inside update and drops every line whose id matches.
        _uiState.update { s -> s.copy(warenkorb = s.warenkorb.filter { it.id != position.id }) }
    }

    fun warenkorbLeeren() {
        // Also resets bezahlt so the next sale starts unpaid. activeBestellung and bestellungId
        // are not touched.
        _uiState.update { it.copy(warenkorb = emptyList(), bezahlt = false) }
    }

    // ************************************************************************
    // Bestellung erstellen
    // Backend: POST api/v1/orders/
    // ************************************************************************

    fun bestellungAbsenden(tischNummer: String = "") {
        // The cart is captured before the coroutine starts. This snapshot goes into both the
        // request and activeBestellung, even if the cart changes while the request runs.
        val warenkorb = _uiState.value.warenkorb
        // An empty cart returns at once, with no loading flag and no error.
        if (warenkorb.isEmpty()) return

        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, fehler = null) }
            try {
                val kasseId   = tokenStore.getKasseId()
                val deviceUuid = tokenStore.getDeviceUuid()
                val erfuellungsTyp = _uiState.value.erfuellungsTyp

                // Locale.ROOT keeps the lowercased enum name the same whatever the device locale
                // is.
                val body = BestellungErstellenRequest(
                    erfuellungsTyp = erfuellungsTyp.name.lowercase(Locale.ROOT),
                    kasseId     = kasseId,
                    geraetId    = deviceUuid,
                    tischNummer = tischNummer,
                    positionen  = warenkorb.map { pos ->
                        BestellPositionRequest(
                            produktId = pos.produktId.toString(),
                            menge     = pos.menge
                        )
                    }
                )

                Log.d("PosViewModel", "POST api/v1/orders/ kasseId=$kasseId geraetUuid=$deviceUuid " +
                    "erfuellungsTyp=${erfuellungsTyp.name.lowercase()} positionen=${warenkorb.size}")
                val response = api.bestellungErstellen(body)
                if (response.isSuccessful) {
                    // A successful response with a null body throws here. The outer catch then
                    // reports it as a connection error.
                    val dto = response.body()!!
                    Log.d("PosViewModel", "Bestellung erstellt: ${dto.id} / ${dto.bestellnummer}")
                    // The local order always starts as NEU and UNBEZAHLT. Its total comes from the
                    // server's gesamtbetrag string, not from the local gesamtbetrag flow.
                    // bestellungId keeps the raw server id for the payment call.
                    _uiState.update {
                        it.copy(
                            isLoading  = false,
                            activeBestellung = Bestellung(
                                id             = UUID.fromString(dto.id),
                                bestellnummer  = dto.bestellnummer,
                                status         = BestellungStatus.NEU,
                                zahlungsstatus = ZahlungsStatus.UNBEZAHLT,
                                positionen     = warenkorb,
                                gesamtbetrag   = BigDecimal(dto.gesamtbetrag),
                                quelle         = BestellungsQuelle.POS,
                                erfuellungsTyp = erfuellungsTyp
                            ),
                            bestellungId = dto.id
                        )
                    }
                } else {
                    val httpCode = response.code()
                    // Reading the error body can itself fail, so fixed placeholder texts stand in
                    // for an empty or unreadable body.
                    val errorBody = try { response.errorBody()?.string() ?: "(leer)" } catch (e: Exception) { "(unlesbar)" }
                    Log.e("PosViewModel", "Bestellung fehlgeschlagen: HTTP $httpCode\n$errorBody")
                    val kurzeFehlermeldung = parseBackendFehler(httpCode, errorBody)
                    _uiState.update { it.copy(isLoading = false, fehler = kurzeFehlermeldung) }
                }
            } catch (e: Exception) {
                Log.e("PosViewModel", "Bestellung Exception", e)
                // The exception message is put straight into the text, so a message-less exception
                // shows as "Verbindungsfehler: null".
                _uiState.update { it.copy(isLoading = false, fehler = "Verbindungsfehler: ${e.message}") }
            }
        }
    }

    // ************************************************************************
    // Barzahlung verbuchen
    // ************************************************************************

    fun barzahlungDurchfuehren(
        bestellungId: String,
        zahlungsartId: String,
        barGegeben: BigDecimal,
        trinkgeld: BigDecimal = BigDecimal.ZERO
    ) {
        viewModelScope.launch {
            // Follows the same pattern as order creation: set the loading flag, clear the old
            // error, then send the request.
            _uiState.update { it.copy(isLoading = true, fehler = null) }
            try {
                // toPlainString avoids exponent notation in the amounts, for example
                // BigDecimal("1E+1") is sent as "10".
                val body = BarzahlungRequest(
                    bestellungId  = bestellungId,
                    zahlungsartId = zahlungsartId,
                    barGegeben    = barGegeben.toPlainString(),
                    trinkgeld     = trinkgeld.toPlainString()
                )
                val response = api.barzahlung(body)

                if (response.isSuccessful) {
                    // A successful payment empties the cart and sets bezahlt. activeBestellung and
                    // bestellungId are kept.
                    _uiState.update {
                        it.copy(isLoading = false, warenkorb = emptyList(), bezahlt = true)
                    }
                } else {
                    // On failure the cart, bezahlt and the order stay as they were, so the payment
                    // can be tried again.
                    _uiState.update { it.copy(isLoading = false, fehler = "Zahlung fehlgeschlagen.") }
                }
            } catch (e: Exception) {
                // Unlike order creation, the exception's own message is not shown here.
                _uiState.update { it.copy(isLoading = false, fehler = "Verbindungsfehler bei Zahlung.") }
            }
        }
    }

    fun neueBestellungZuruecksetzen() {
        // Only bestellungId is cleared; activeBestellung stays in the state.
        _uiState.update { it.copy(bestellungId = null) }
    }

    /**
     * Clears only the message; isLoading and all other fields stay as they are.
     */
    fun fehlerZuruecksetzen() {
        _uiState.update { it.copy(fehler = null) }
    }

    /**
     * Formatiert eine Backend-Fehlerantwort lesbar:
     *   JSON-Objekt → eine Zeile pro Feld
     *   sonst       → Rohtext (auf 200 Zeichen gekuerzt)
     */
    private fun parseBackendFehler(httpCode: Int, body: String): String {
        // JSONObject throws for anything that is not a JSON object, such as an array, HTML or the
        // "(leer)" placeholder. The catch then returns the raw text, cut to 200 characters plus
        // "..." when longer; for example, a 250-character body keeps its first 200.
        return try {
            val json = JSONObject(body)
            // The trailing newline of the last entry is trimmed, so an empty object {} with code
            // 400 gives just "HTTP 400".
            buildString {
                append("HTTP $httpCode")
                append("\n")
                val keys = json.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    // Nested values are printed in their JSON form, so {"menge":["ungueltig"]}
                    // with 400 gives a line like • menge: ["ungueltig"].
                    val wert = json.get(key)
                    append("• $key: $wert\n")
                }
            }.trim()
        } catch (e: Exception) {
            // Kein JSON → ersten 200 Zeichen des Body anzeigen
            val kurzBody = if (body.length > 200) body.take(200) + "..." else body
            "HTTP $httpCode\n$kurzBody"
        }
    }
}
