package de.renrora.pos.ui.theme

import androidx.compose.ui.graphics.Color

object KasseColors {
    // Orange palette
    val orange = Color(0xFFE65100)
    val orangeLight = Color(0xFFFFF3E0)
    val orangeContainer = Color(0xFFFFE0B2)

    // Navigation
    val navBg = Color(0xFF1A1A2E)
    /**
     * Same ARGB value as orange but a separate entry, so changing orange leaves this unchanged.
     */
    val navSelected = Color(0xFFE65100)
    val navUnselected = Color(0xFF9E9E9E)

    // Surface
    val surfaceCard = Color(0xFFF5F5F5)

    // Status
    val statusGreen = Color(0xFF2E7D32)
    val statusRed = Color(0xFFC62828)
    val statusAmber = Color(0xFFF57F17)

    // Text
    val textPrimary = Color(0xFF212121)
    val textSecondary = Color(0xFF757575)
}
