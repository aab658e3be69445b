/*
 * Describes a geraet with every field nullable; @SerializedName maps snake_case JSON keys such as
 * kasse_id onto camelCase properties.
 */
package de.renrora.pos.data.remote.dto

import com.google.gson.annotations.SerializedName

data class PosGeraetInfoDto(
    val id: String?,
    @SerializedName("geraet_id") val geraetId: String?,
    val name: String?,
    @SerializedName("kasse_id") val kasseId: String?,
    @SerializedName("kasse_name") val kasseName: String?,
    @SerializedName("filiale_id") val filialeId: String?,
    @SerializedName("filiale_name") val filialeName: String?,
)
