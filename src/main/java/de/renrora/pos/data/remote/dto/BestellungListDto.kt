/*
 * Gson model of an order summary; gesamtbetrag is kept as a string, not a number.
 */
package de.renrora.pos.data.remote.dto

import com.google.gson.annotations.SerializedName

data class BestellungListDto(
    val id: String,
    val bestellnummer: String,
    val status: String,
    @SerializedName("tisch_nummer") val tischNummer: String,
    val gesamtbetrag: String
)
