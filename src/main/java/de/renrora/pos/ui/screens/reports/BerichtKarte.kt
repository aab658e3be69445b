/*
 * Immutable report card entry pairing a title and vector icon with status text and an availability
 * flag.
 */
package de.renrora.pos.ui.screens.reports

import androidx.compose.ui.graphics.vector.ImageVector

data class BerichtKarte(val title: String, val icon: ImageVector, val status: String, val verfuegbar: Boolean)
