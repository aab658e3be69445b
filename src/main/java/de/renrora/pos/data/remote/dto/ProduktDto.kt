/*
 * Holds one product from the remote API, with the price kept as a string; Gson fills kategorieName
 * from the JSON key kategorie_name.
 */
package de.renrora.pos.data.remote.dto

import com.google.gson.annotations.SerializedName

data class ProduktDto(
    val id: String,
    val name: String,
    val preis: String,
    val kategorie: String?,
    @SerializedName("kategorie_name") val kategorieName: String?,
    val farbe: String?,
    val bild: String?,
    val aktiv: Boolean,
    val verfuegbar: Boolean,
    val reihenfolge: Int
)
