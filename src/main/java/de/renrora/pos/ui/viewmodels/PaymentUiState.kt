/*
 * Immutable state for a payment screen: order data, chosen payment method, cash and card fields,
 * and the result, with defaults meaning nothing loaded and nothing paid.
 */
package de.renrora.pos.ui.viewmodels

import de.renrora.pos.domain.model.WarenkorbPosition
import java.math.BigDecimal

/**
 * barGegeben is a String, unlike the BigDecimal amounts, so it must be parsed before any
 * arithmetic.
 */
data class PaymentUiState(
    val isLoading: Boolean = false,
    val bestellungId: String = "",
    val gesamtbetrag: BigDecimal = BigDecimal.ZERO,
    val positionen: List<WarenkorbPosition> = emptyList(),
    val zahlungsart: Zahlungsart = Zahlungsart.BAR,
    // Barzahlung
    val barGegeben: String = "",
    val wechselgeld: BigDecimal = BigDecimal.ZERO,
    val trinkgeld: BigDecimal = BigDecimal.ZERO,
    // Kartenzahlung
    val kartenStatus: KartenStatus = KartenStatus.BEREIT,
    // Ergebnis
    val bezahlt: Boolean = false,
    val zahlungId: String? = null,
    val fehler: String? = null
)
