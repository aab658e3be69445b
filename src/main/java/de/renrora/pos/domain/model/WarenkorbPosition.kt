package de.renrora.pos.domain.model

import java.math.BigDecimal
import java.util.UUID

/**
 * Eine Position im Warenkorb.
 */
data class WarenkorbPosition(
    val id: UUID = UUID.randomUUID(),
    val produktId: UUID,
    val produktName: String,
    val einzelpreis: BigDecimal,
    val menge: Int,
    val modifier: List<WarenkorbModifier> = emptyList(),
    val notiz: String = "",
) {
    /** (Einzelpreis + Summe der Aufpreise) × Menge. */
    val gesamtpreis: BigDecimal
        get() = einzelpreis.add(modifier.sumOf { it.aufpreis }).multiply(menge.toBigDecimal())
}
