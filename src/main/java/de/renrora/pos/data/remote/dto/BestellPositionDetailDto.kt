/*
 * Maps one order line from JSON; amounts and VAT values stay decimal strings, and the product name
 * comes from a snapshot field.
 */
package de.renrora.pos.data.remote.dto

import com.google.gson.annotations.SerializedName

data class BestellPositionDetailDto(
    val id: String,
    @SerializedName("produkt_name_snapshot") val produktName: String,
    val einzelpreis: String,
    val menge: Int,
    val gesamtpreis: String,
    @SerializedName("mwst_satz") val mwstSatz: String,
    @SerializedName("mwst_betrag") val mwstBetrag: String,
    val storniert: Boolean,
    val notiz: String
)
