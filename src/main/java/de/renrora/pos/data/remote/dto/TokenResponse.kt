/*
 * Holds an access token and a refresh token as two non-null strings.
 */
package de.renrora.pos.data.remote.dto

data class TokenResponse(
    val access: String,
    val refresh: String,
)
