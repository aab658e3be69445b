/*
 * Holds the route strings of the tabs inside the Shell screen as compile-time constants.
 */
package de.renrora.pos.navigation

/** Tab-Routen innerhalb der Shell. */
object ShellRoute {
    const val POS = "pos"
    const val BONS = "bons"
    const val SCHICHT = "schicht"
    const val BERICHTE = "berichte"
    const val EINSTELLUNGEN = "einstellungen"
}
