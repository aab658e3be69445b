/*
 * Gson serializes this into a payload with two required ids under snake_case keys, an optional
 * terminal id and a tip kept as text.
 */
package de.renrora.pos.data.remote.dto

import com.google.gson.annotations.SerializedName

data class KartenzahlungRequest(
    @SerializedName("bestellung_id") val bestellungId: String,
    @SerializedName("zahlungsart_id") val zahlungsartId: String,
    @SerializedName("terminal_id") val terminalId: String? = null,
    val trinkgeld: String = "0.00"
)
