package de.renrora.pos.data.remote.dto

/**
 * Anmeldung mit E-Mail und Passwort; die Antwort ist ein TokenResponse.
 */
data class LoginRequest(
    val email: String,
    val password: String,
)
