/*
 * Defines each top-level screen as a singleton holding its navigation route string. Payment and
 * Receipt use route patterns with brace placeholders, which their buildRoute helpers fill in.
 */
package de.renrora.pos.navigation

/**
 * Top-Level-Screens.
 */
sealed class Screen(val route: String) {
    object Login : Screen("login")
    object RegisterAuswahl : Screen("register_auswahl")
    object Shell : Screen("shell")
    object Kds : Screen("kds")
    object Tagesabschluss : Screen("tagesabschluss")

    /**
     * For betrag "12.50", buildRoute gives "payment/<bestellungId>/12_50", because every dot is
     * replaced.
     */
    object Payment : Screen("payment/{bestellungId}/{betrag}") {
        /** Der Dezimalpunkt im Betrag wird als Unterstrich kodiert. */
        fun buildRoute(bestellungId: String, betrag: String) =
            "payment/$bestellungId/${betrag.replace(".", "_")}"
    }

    /** Beleg zu einer Zahlung. */
    object Receipt : Screen("receipt/{zahlungId}") {
        fun buildRoute(zahlungId: String) = "receipt/$zahlungId"
    }
}
