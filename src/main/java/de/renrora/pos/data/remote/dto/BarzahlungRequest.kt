/*
 * Sends a cash payment as JSON, with amounts as decimal strings and a tip defaulting to "0.00".
 */
package de.renrora.pos.data.remote.dto

import com.google.gson.annotations.SerializedName

data class BarzahlungRequest(
    @SerializedName("bestellung_id") val bestellungId: String,
    @SerializedName("zahlungsart_id") val zahlungsartId: String,
    @SerializedName("bar_gegeben") val barGegeben: String,
    val trinkgeld: String = "0.00"
)
