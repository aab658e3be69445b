/*
 * Gson maps one report's JSON into this record; monetary values stay Strings, so any arithmetic on
 * them needs parsing first.
 */
package de.renrora.pos.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Only stornosAnzahl is an Int; every other value, including stornosBetrag, is text.
 */
data class XBerichtDto(
    val id: String,
    @SerializedName("erstellt_am") val erstelltAm: String,
    val gesamtumsatz: String,
    val barzahlungen: String,
    val kartenzahlungen: String,
    @SerializedName("stornos_anzahl") val stornosAnzahl: Int,
    @SerializedName("stornos_betrag") val stornosBetrag: String,
    val trinkgeld: String,
    @SerializedName("mwst_7") val mwst7: String,
    @SerializedName("mwst_19") val mwst19: String,
    @SerializedName("bargeldbestand_erwartet") val bargeldbestandErwartet: String,
)
