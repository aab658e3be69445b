package de.renrora.pos.domain.model

import java.math.BigDecimal
import java.util.UUID

/**
 * Eine an das Backend gesendete Bestellung mit ihren Warenkorb-Positionen.
 */
data class Bestellung(
    val id: UUID,
    val bestellnummer: String,
    val status: BestellungStatus,
    val zahlungsstatus: ZahlungsStatus,
    val positionen: List<WarenkorbPosition>,
    val gesamtbetrag: BigDecimal,
    val quelle: BestellungsQuelle,
    val erfuellungsTyp: ErfuellungsTyp,
)
