package de.renrora.pos.ui.viewmodels

import java.math.BigDecimal

/**
 * UI-State fuer den Schicht-Bildschirm.
 */
data class SchichtUiState(
    val isLoading: Boolean = false,
    val aktionLaeuft: Boolean = false,
    val schichtAktiv: Boolean = false,
    val schichtId: String? = null,
    val kasseName: String = "",
    val mitarbeiterName: String = "",
    val geoeffnetAm: String = "",
    val oeffnungsbetrag: String = "0.00",
    val einlagenSumme: BigDecimal = BigDecimal.ZERO,
    val entnahmenSumme: BigDecimal = BigDecimal.ZERO,
    val erwarteterBarbestand: BigDecimal = BigDecimal.ZERO,
    val bewegungenAnzahl: Int = 0,
    val xBericht: XBerichtAnzeige? = null,
    val anfangsbetragEingabe: String = "",   // Benutzer-Eingabe fuer Kassenöffnung
    val fehler: String? = null,
    val erfolg: String? = null
)
