package de.renrora.pos.ui.viewmodels

import java.math.BigDecimal

/** Zustand des Tagesabschluss-Wizards. */

data class TagesabschlussUiState(
    val step: Int = 1,
    // Schritt 1: Prüfung
    val laedt: Boolean = true,
    val offeneBons: Int = 0,
    val offeneUmsatzsumme: String = "0,00 €",
    val xBerichtGeladen: Boolean = false,
    // Schritt 2: Tageswerte (aus X-Bericht)
    val barzahlungen: String = "—",
    val kartenzahlungen: String = "—",
    val trinkgeld: String = "—",
    val stornos: String = "—",
    val mwst7: String = "—",
    val mwst19: String = "—",
    // Schritt 3: Kassensturz
    val erwarteterBarbestand: BigDecimal = BigDecimal.ZERO,
    val gezaehlterBestand: String = "",
    val grundFuerBestandsabweichung: String = "",
    // Schritt 4: TSE & Abschluss
    val tseStatus: String = "Mock-TSE aktiv (Testmodus) — keine offenen Signaturen",
    val abschlussLaedt: Boolean = false,
    val fehlermeldung: String? = null,
    // Schritt 5: Bestätigung
    val abgeschlossen: Boolean = false,
    val zBerichtNummer: String = "",
    val endbetrag: String = "",
    val differenz: String = "",
    val lexwareStatus: String = "",
)
