package de.renrora.pos.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Creates a daily closing report. The date is optional and sent as null when not given.
 */
data class TagesabschlussRequest(
    @SerializedName("filiale_id") val filialeId: String,
    val datum: String? = null,
    @SerializedName("differenz_begruendung") val differenzBegruendung: String? = null,
    @SerializedName("bargeldbestand_ist") val bargeldbestandIst: String,
)
