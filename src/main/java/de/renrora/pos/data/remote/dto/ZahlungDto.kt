/*
 * Gson fills this short payment record; amounts arrive as Strings.
 */
package de.renrora.pos.data.remote.dto

import com.google.gson.annotations.SerializedName

data class ZahlungDto(
    val id: String,
    val betrag: String,
    val status: String,
    @SerializedName("wechselgeld")
    val wechselgeld: String,
)
