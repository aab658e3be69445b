/*
 * Describes one kasse and its filiale with all fields non-null; @SerializedName maps the
 * snake_case keys.
 */
package de.renrora.pos.data.remote.dto

import com.google.gson.annotations.SerializedName

data class PosKasseDto(
    val id: String,
    val name: String,
    @SerializedName("filiale_id") val filialeId: String,
    @SerializedName("filiale_name") val filialeName: String,
)
