package de.renrora.pos.ui.viewmodels

import java.math.BigDecimal

/**
 * UI-State fuer den Schicht-Bildschirm.
 */
data class SchichtUiState(
    val isLoading: Boolean = false,
    val isActionLoading: Boolean = false,
    val schichtOffen: Boolean = false,
    val schichtId: String? = null,
    val kasseName: String = "",
    val mitarbeiterName: String = "",
    val geoeffnetAm: String = "",
    val anfangsbestand: String = "0.00",
    val einlagen: BigDecimal = BigDecimal.ZERO,
    val entnahmen: BigDecimal = BigDecimal.ZERO,
    val erwartetBargeld: BigDecimal = BigDecimal.ZERO,
    val anzahlBewegungen: Int = 0,
    val xBericht: XBerichtAnzeige? = null,
    val anfangsbetragEingabe: String = "",   // Benutzer-Eingabe fuer Kassenöffnung
    val fehlerMeldung: String? = null,
    val erfolgsMeldung: String? = null
)
