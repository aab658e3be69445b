/*
 * Carries the PIN login body; Gson writes geraetId under the key geraet_id.
 */
package de.renrora.pos.data.remote.dto

import com.google.gson.annotations.SerializedName

data class PinLoginRequest(
    @SerializedName("geraet_id") val geraetId: String,
    val pin: String,
)
