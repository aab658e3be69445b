/*
 * Gson body for an order-creation request, mapping Kotlin properties to snake_case JSON keys.
 */
package de.renrora.pos.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Only erfuellungsTyp and positionen lack defaults, so callers must always supply them.
 */
data class BestellungErstellenRequest(
    @SerializedName("erfuellungs_typ") val erfuellungsTyp: String,
    @SerializedName("kasse_id") val kasseId: String? = null,
    @SerializedName("geraet_id") val geraetId: String? = null,
    @SerializedName("tisch_nummer") val tischNummer: String = "",
    val notiz: String = "",
    val positionen: List<BestellPositionRequest>
)
