/*
 * Request body that sends one string value under the JSON key schlussbetrag_ist.
 */
package de.renrora.pos.data.remote.dto

import com.google.gson.annotations.SerializedName

data class SchichtSchliessenRequest(
    @SerializedName("schlussbetrag_ist") val schlussbetragIst: String
)
