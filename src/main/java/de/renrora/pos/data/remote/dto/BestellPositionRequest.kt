/*
 * Gson serializes this order line to JSON, and modifierIds and notiz may be omitted by Kotlin
 * callers.
 */
package de.renrora.pos.data.remote.dto

import com.google.gson.annotations.SerializedName

data class BestellPositionRequest(
    @SerializedName("produkt_id") val produktId: String,
    val menge: Int,
    @SerializedName("modifier_ids") val modifierIds: List<String> = emptyList(),
    val notiz: String = ""
)
