/*
 * Builds a Material 3 light color scheme from KasseColors and a few local gray and dark-orange
 * values, and KasseTheme applies it together with KasseTypography. The top-level aliases such as
 * OrangeMain and RedMain point at KasseColors entries, so they change whenever KasseColors
 * changes.
 */
package de.renrora.pos.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// Orange Brand Colors
val OrangeMain = KasseColors.orange
val OrangeDark = Color(0xFFBF360C)
val OrangeLight = KasseColors.orangeLight
val OrangeContainer = KasseColors.orangeContainer

val White = Color(0xFFFFFFFF)
val Gray50 = Color(0xFFF9FAFB)
val Gray100 = Color(0xFFF3F4F6)
val Gray200 = Color(0xFFE5E7EB)
val Gray700 = Color(0xFF374151)
val Gray900 = Color(0xFF111827)

val RedMain = KasseColors.statusRed
val GreenMain = KasseColors.statusGreen

/**
 * The background is a literal equal to surfaceCard's ARGB value rather than a reference to it, so
 * changing surfaceCard leaves the background unchanged.
 */
private val KasseColorScheme = lightColorScheme(
    primary = KasseColors.orange,
    onPrimary = White,
    primaryContainer = KasseColors.orangeContainer,
    onPrimaryContainer = OrangeDark,
    secondary = Gray700,
    onSecondary = White,
    tertiary = KasseColors.statusGreen,
    onTertiary = White,
    background = Color(0xFFF5F5F5),
    onBackground = KasseColors.textPrimary,
    surface = White,
    onSurface = KasseColors.textPrimary,
    surfaceVariant = Gray100,
    onSurfaceVariant = KasseColors.textSecondary,
    error = KasseColors.statusRed,
    outline = Gray200
)

/**
 * Composables inside content read these colors and text styles through MaterialTheme.colorScheme
 * and MaterialTheme.typography.
 */
@Composable
fun KasseTheme(content: @Composable () -> Unit) {
    MaterialTheme(colorScheme = KasseColorScheme, typography = KasseTypography, content = content)
}
