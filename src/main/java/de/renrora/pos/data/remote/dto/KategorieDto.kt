/*
 * Gson-mapped record whose JSON keys match the property names, with reihenfolge read as Int.
 */
package de.renrora.pos.data.remote.dto

data class KategorieDto(
    val id: String,
    val name: String,
    val farbe: String,
    val reihenfolge: Int,
)
