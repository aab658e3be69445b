/*
 * Gson fills one detailed payment record from JSON, with @SerializedName linking snake_case keys
 * to camelCase properties.
 */
package de.renrora.pos.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Only mitarbeiter is declared nullable, though Gson can still leave other absent keys null.
 */
data class ZahlungDetailDto(
    val id: String,
    val bestellung: String,
    val betrag: String,
    @SerializedName("zahlungsart_name") val zahlungsartName: String,
    @SerializedName("zahlungsart_typ") val zahlungsartTyp: String,
    val status: String,
    val trinkgeld: String,
    val wechselgeld: String,
    @SerializedName("bar_gegeben") val barGegeben: String,
    @SerializedName("abgeschlossen_am") val abgeschlossenAm: String,
    val mitarbeiter: String?,
)
