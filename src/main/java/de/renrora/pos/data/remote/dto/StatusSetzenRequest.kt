package de.renrora.pos.data.remote.dto

import com.google.gson.annotations.SerializedName

/** Request-Body für eine Statusaenderung. */
data class StatusSetzenRequest(
    @SerializedName("neuer_status") val neuerStatus: String,
    val grund: String = ""
)
