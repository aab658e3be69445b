/*
 * Gson maps this record, keeping amount and timestamp as raw strings and reading erstellt_am into
 * erstelltAm.
 */
package de.renrora.pos.data.remote.dto

import com.google.gson.annotations.SerializedName

data class KassenbewegungDto(
    val id: String,
    val typ: String,
    val betrag: String,
    val beschreibung: String,
    @SerializedName("erstellt_am") val erstelltAm: String,
)
