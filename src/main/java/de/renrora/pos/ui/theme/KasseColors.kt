package de.renrora.pos.ui.theme

import androidx.compose.ui.graphics.Color

object KasseColors {
    // Orange palette
    val Orange = Color(0xFFE65100)
    val OrangeLight = Color(0xFFFFF3E0)
    val OrangeContainer = Color(0xFFFFE0B2)

    // Navigation
    val NavBg = Color(0xFF1A1A2E)
    /**
     * Same ARGB value as Orange but a separate entry, so changing Orange leaves this unchanged.
     */
    val NavSelected = Color(0xFFE65100)
    val NavUnselected = Color(0xFF9E9E9E)

    // Surface
    val SurfaceCard = Color(0xFFF5F5F5)

    // Status
    val StatusGreen = Color(0xFF2E7D32)
    val StatusRed = Color(0xFFC62828)
    val StatusAmber = Color(0xFFF57F17)

    // Text
    val TextPrimary = Color(0xFF212121)
    val TextSecondary = Color(0xFF757575)
}
