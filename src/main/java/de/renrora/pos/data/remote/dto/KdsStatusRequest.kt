/*
 * Single-field payload that serializes to a JSON object with only a status key.
 */
package de.renrora.pos.data.remote.dto

data class KdsStatusRequest(val status: String)
