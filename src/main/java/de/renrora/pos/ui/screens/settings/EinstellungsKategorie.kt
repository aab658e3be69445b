package de.renrora.pos.ui.screens.settings

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Groups settings entries under one display name and icon.
 */
data class EinstellungsKategorie(
    val name: String,
    val icon: ImageVector,
    val items: List<EinstellungsItem>
)
