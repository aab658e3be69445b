/*
 * Describes a zahlungsart by its id, its name and a typ string.
 */
package de.renrora.pos.data.remote.dto

data class PosZahlungsartDto(val id: String, val name: String, val typ: String)
