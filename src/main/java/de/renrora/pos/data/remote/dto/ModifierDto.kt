/*
 * Gson-mapped record that keeps aufpreis as a string rather than a number.
 */
package de.renrora.pos.data.remote.dto

data class ModifierDto(
    val id: String,
    val name: String,
    val aufpreis: String,
)
