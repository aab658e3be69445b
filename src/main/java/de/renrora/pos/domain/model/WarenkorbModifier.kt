package de.renrora.pos.domain.model

import java.math.BigDecimal
import java.util.UUID

/**
 * Eine vom Kassierer gewählte Modifierzeile im Warenkorb.
 *
 * [aufpreis] wird pro Stück zum Einzelpreis der Position addiert.
 */
data class WarenkorbModifier(
    val modifierId: UUID,
    val name: String,
    val aufpreis: BigDecimal,
)
