package de.renrora.pos.data.remote.dto

import com.google.gson.annotations.SerializedName

/** Request-Body zum Eroeffnen einer Kassenschicht (Kasse + Oeffnungsbetrag). */
data class SchichtStartenRequest(
    @SerializedName("kasse_id") val kasseId: String,
    @SerializedName("oeffnungsbetrag") val oeffnungsbetrag: String
)
