/*
 * Immutable item record holding name and quantity; note and status are optional, with status
 * defaulting to "neu".
 */
package de.renrora.pos.ui.screens.kds

data class KdsArtikel(
    val name: String,
    val menge: Int,
    val notiz: String = "",
    val status: String = "neu"
)
