package de.renrora.pos.domain.model

import java.math.BigDecimal
import java.util.UUID

/**
 * Ein verkaufbares Produkt aus dem Katalog.
 *
 * [preis] ist der Bruttopreis; [steuersatz] in Prozent.
 */
data class Produkt(
    val id: UUID,
    val name: String,
    val beschreibung: String,
    val preis: BigDecimal,
    val bildUrl: String?,
    val kategorieId: UUID?,
    val kategorieName: String?,
    val steuersatz: BigDecimal,
    val aktiviert: Boolean,
    val verfuegbar: Boolean,
)
