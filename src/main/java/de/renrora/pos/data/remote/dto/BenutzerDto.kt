/*
 * Maps a user JSON object whose keys match the property names exactly.
 */
package de.renrora.pos.data.remote.dto

data class BenutzerDto(
    val id: String,
    val email: String,
    val vollname: String,
    val benutzertyp: String
)
