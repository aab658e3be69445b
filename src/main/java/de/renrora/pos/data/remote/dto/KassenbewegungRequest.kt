/*
 * Payload with type and amount as strings; the description defaults to empty.
 */
package de.renrora.pos.data.remote.dto

data class KassenbewegungRequest(
    val typ: String,
    val betrag: String,
    val beschreibung: String = "",
)
