/*
 * Holds one full order as Gson reads it from JSON: @SerializedName maps the snake_case keys, and
 * the line items arrive as nested BestellPositionDetailDto objects.
 */
package de.renrora.pos.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Money and tax amounts are kept as strings, so any arithmetic on them needs parsing first.
 */
data class BestellungDetailDto(
    val id: String,
    val bestellnummer: String,
    @SerializedName("filiale_name") val filialeName: String,
    @SerializedName("mitarbeiter_name") val mitarbeiterName: String,
    @SerializedName("erfuellungs_typ") val erfuellungsTyp: String,
    val gesamtbetrag: String,
    val zwischensumme: String,
    @SerializedName("rabatt_betrag") val rabattBetrag: String,
    @SerializedName("mwst_7") val mwst7: String,
    @SerializedName("mwst_19") val mwst19: String,
    @SerializedName("tisch_nummer") val tischNummer: String,
    @SerializedName("fiskal_status") val fiskalStatus: String,
    @SerializedName("bon_gedruckt") val bonGedruckt: Boolean,
    val positionen: List<BestellPositionDetailDto>,
    @SerializedName("erstellt_am") val erstelltAm: String
)
