/*
 * Plain value holder pairing a Kasse with its Filiale; filialeName defaults to empty.
 */
package de.renrora.pos.ui.viewmodels

data class KasseInfo(
    val id: String,
    val name: String,
    val filialeId: String,
    val filialeName: String = ""
)
