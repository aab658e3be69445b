package de.renrora.pos.ui.viewmodels

// Darstellungsdaten für den X-Bericht
data class XBerichtAnzeige(
    val erstelltAm: String,
    val gesamtumsatz: String,
    val barzahlungen: String,
    val kartenzahlungen: String,
    val trinkgeld: String,
    val stornosAnzahl: Int,
    val stornosBetrag: String,
    val mwst7: String,
    val mwst19: String,
    val bargeldbestandErwartet: String
)
