package de.renrora.pos.ui.screens.settings

import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Groups settings entries under one display name and icon.
 * Items are shown in list order under this category's header. The label and icon are used only for
 * that header.
 */
data class EinstellungsKategorie(
    val label: String,
    val icon: ImageVector,
    val items: List<EinstellungsItem>
)
