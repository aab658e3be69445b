/*
 * Gson body for a heartbeat carrying a status and an optional app version.
 */
package de.renrora.pos.data.remote.dto

import com.google.gson.annotations.SerializedName

data class HeartbeatRequest(
    val status: String,
    @SerializedName("app_version") val appVersion: String = ""
)
