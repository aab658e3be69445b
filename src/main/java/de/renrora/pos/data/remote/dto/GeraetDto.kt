/*
 * Gson model of a device, carrying both id and a separate geraet_id.
 */
package de.renrora.pos.data.remote.dto

import com.google.gson.annotations.SerializedName

data class GeraetDto(
    val id: String,
    @SerializedName("geraet_id") val geraetId: String,
    val name: String,
    val status: String
)
