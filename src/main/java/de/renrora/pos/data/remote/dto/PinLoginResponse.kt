/*
 * Holds the access and refresh strings returned with the logged-in benutzer.
 */
package de.renrora.pos.data.remote.dto

data class PinLoginResponse(val access: String, val refresh: String, val benutzer: BenutzerDto)
