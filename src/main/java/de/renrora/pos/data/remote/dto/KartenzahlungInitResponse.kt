/*
 * Gson model of the reply that starts a card payment; betrag is kept as a string.
 */
package de.renrora.pos.data.remote.dto

import com.google.gson.annotations.SerializedName

data class KartenzahlungInitResponse(
    @SerializedName("zahlung_id") val zahlungId: String,
    @SerializedName("terminal_status") val terminalStatus: String,
    val betrag: String
)
