package de.renrora.pos.ui.viewmodels

/** Für die UI aufbereitete Bon-Position */
data class ReceiptPosition(
    val produktName: String,
    val menge: Int,
    val einzelpreis: String,   // z.B. "3,50€"
    val gesamtpreis: String,   // z.B. "7,00€"
    val mwstSatz: String,      // z.B. "7%" oder "19%"
    val storniert: Boolean,
    val notiz: String          // Zusatz-Notiz oder leer
)
