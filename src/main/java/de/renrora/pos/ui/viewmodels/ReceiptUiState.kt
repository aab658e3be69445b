package de.renrora.pos.ui.viewmodels

// =====================================================
// UI-State fuer den Bon-Screen
// =====================================================
data class ReceiptUiState(
    val isLoading: Boolean = false,
    val error: String? = null,
    // Kopfdaten
    val bestellnummer: String = "",
    val filialeName: String = "",
    val abgeschlossenAm: String = "",
    val erfuellungsTyp: String = "",
    val tischNummer: String = "",
    val mitarbeiterName: String = "",
    // Positionen
    val positionen: List<ReceiptPosition> = emptyList(),
    // Summen
    val gesamtbetrag: String = "",
    val zwischensumme: String = "",
    val rabattBetrag: String = "",
    // MwSt-Aufschluesselung
    val mwst7: String = "",
    val mwst19: String = "",
    // Zahlung
    val zahlungsartName: String = "",
    // Technischer Typ der Zahlungsart
    val zahlungsartTyp: String = "",
    // Bar gegeben / Wechselgeld / Trinkgeld
    val barGegeben: String = "",
    val wechselgeld: String = "",
    val trinkgeld: String = "",
    // Fiskalstatus
    val fiskalStatus: String = "",
    val bonGedruckt: Boolean = false,
    // Druck-Aktionen
    val druckStatus: String = "Bereit",
    // Herkunft der Bondaten
    val datenquelle: String = ""
)
