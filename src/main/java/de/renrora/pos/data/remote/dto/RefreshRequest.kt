/*
 * Request body that sends one string under the JSON key refresh.
 */
package de.renrora.pos.data.remote.dto

data class RefreshRequest(val refresh: String)
