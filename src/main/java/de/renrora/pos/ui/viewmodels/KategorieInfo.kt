/*
 * Plain value holder for a category's id and name; farbe may be null.
 */
package de.renrora.pos.ui.viewmodels

data class KategorieInfo(
    val id: String,
    val name: String,
    val farbe: String?
)
