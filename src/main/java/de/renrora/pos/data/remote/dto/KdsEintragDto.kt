/*
 * Gson-mapped entry whose positionen stay untyped key/value maps, so callers must read and cast
 * each field themselves.
 */
package de.renrora.pos.data.remote.dto

import com.google.gson.annotations.SerializedName

data class KdsEintragDto(
    val id: String,
    val bestellnummer: String,
    @SerializedName("station_name") val stationName: String,
    val status: String,
    val positionen: List<Map<String, Any>>,
    @SerializedName("tisch_nummer") val tischNummer: String,
    @SerializedName("erstellt_am") val erstelltAm: String,
)
