/*
 * Gson-mapped group that holds a list of ModifierDto entries under an id, a name and a pflicht
 * flag.
 */
package de.renrora.pos.data.remote.dto

data class ModifierGruppeDto(
    val id: String,
    val name: String,
    val pflicht: Boolean,
    val modifier: List<ModifierDto>,
)
