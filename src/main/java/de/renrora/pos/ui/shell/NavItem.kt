/*
 * Declares the shell's navigation destinations, each pairing a route constant from ShellRoute with
 * a German display title and a Material icon.
 */
package de.renrora.pos.ui.shell

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.material.icons.filled.Calculate
import androidx.compose.material.icons.filled.Receipt
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.ui.graphics.vector.ImageVector
import de.renrora.pos.navigation.ShellRoute

/**
 * Because the class is sealed, a when over NavItem can be exhaustive without an else branch. Each
 * entry is a singleton object, so destinations compare by identity.
 */
sealed class NavItem(val route: String, val title: String, val icon: ImageVector) {
    object Kasse         : NavItem(ShellRoute.POS,           "Kasse",         Icons.Default.ShoppingCart)
    object Bons          : NavItem(ShellRoute.BONS,          "Bons",          Icons.Default.Receipt)
    object Schicht       : NavItem(ShellRoute.SCHICHT,       "Schicht",       Icons.Default.Calculate)
    object Berichte      : NavItem(ShellRoute.BERICHTE,      "Berichte",      Icons.Default.BarChart)
    object Einstellungen : NavItem(ShellRoute.EINSTELLUNGEN, "Einstellungen", Icons.Default.Settings)
}
