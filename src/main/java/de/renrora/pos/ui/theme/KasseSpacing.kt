package de.renrora.pos.ui.theme

import androidx.compose.ui.unit.dp

/** Abstände, die mehrere Screens teilen. */
object KasseSpacing {
    /** Seitlicher Innenabstand der Master-Spalte (Listen links). */
    val masterPadding = 16.dp
}
