/*
 * Holds a shorter form of an order than BestellungDetailDto: status, payment status, total and
 * table.
 */
package de.renrora.pos.data.remote.dto

import com.google.gson.annotations.SerializedName

data class BestellungDto(
    val id: String,
    val bestellnummer: String,
    val status: String,
    val zahlungsstatus: String,
    val gesamtbetrag: String,
    @SerializedName("tisch_nummer") val tischNummer: String
)
