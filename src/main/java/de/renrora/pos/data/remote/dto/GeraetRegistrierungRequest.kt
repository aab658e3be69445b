/*
 * Gson body for registering a device with a filiale, with snake_case keys set via SerializedName.
 */
package de.renrora.pos.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Only geraetId, name, typ and filialeId must be given; the device details default to empty
 * strings.
 */
data class GeraetRegistrierungRequest(
    @SerializedName("geraet_id") val geraetId: String,
    val name: String,
    val typ: String,
    @SerializedName("filiale_id") val filialeId: String,
    @SerializedName("android_geraete_id") val androidGeraeteId: String = "",
    val modell: String = "",
    val betriebssystem: String = "",
    @SerializedName("app_version") val appVersion: String = ""
)
