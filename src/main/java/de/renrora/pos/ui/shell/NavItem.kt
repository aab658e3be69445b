package de.renrora.pos.ui.shell

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.BarChart
import androidx.compose.material.icons.filled.Calculate
import androidx.compose.material.icons.filled.Receipt
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.ui.graphics.vector.ImageVector

/**
 * Sealed, so the set of entries is closed and a `when` over NavItem needs no else branch. Route
 * strings are kept distinct per object.
 */
sealed class NavItem(val route: String, val title: String, val icon: ImageVector) {
    object Kasse         : NavItem("pos",           "Kasse",         Icons.Default.ShoppingCart)
    object Bons          : NavItem("bons",          "Bons",          Icons.Default.Receipt)
    object Schicht       : NavItem("schicht",       "Schicht",       Icons.Default.Calculate)
    object Berichte      : NavItem("berichte",      "Berichte",      Icons.Default.BarChart)
    object Einstellungen : NavItem("einstellungen", "Einstellungen", Icons.Default.Settings)
}
