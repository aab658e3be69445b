package de.renrora.pos.data.remote.dto

import com.google.gson.annotations.SerializedName

/** Kassenschicht-DTO. Alle Betraege kommen als String. */
data class SchichtDto(
    val id: String,
    val status: String,
    @SerializedName("kasse_name") val kasseName: String,
    @SerializedName("mitarbeiter_name") val mitarbeiterName: String = "",
    @SerializedName("oeffnungsbetrag") val oeffnungsbetrag: String,
    @SerializedName("schlussbetrag_ist") val schlussbetragIst: String? = null,
    val differenz: String? = null,
    @SerializedName("geoeffnet_am") val geoeffnetAm: String = "",
    @SerializedName("geschlossen_am") val geschlossenAm: String? = null,
    val kassenbewegungen: List<KassenbewegungDto> = emptyList()
)
