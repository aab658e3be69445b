/*
 * Holds one immutable snapshot of the point-of-sale screen: products, categories, cart, active
 * order, error text, payment and offline flags and erfuellungsTyp, each defaulting to an empty or
 * idle value.
 */
package de.renrora.pos.ui.viewmodels

import de.renrora.pos.domain.model.Bestellung
import de.renrora.pos.domain.model.ErfuellungsTyp
import de.renrora.pos.domain.model.Produkt
import de.renrora.pos.domain.model.WarenkorbPosition

/**
 * As a data class, copy() can change single fields while all others keep their current values.
 */
data class PosUiState(
    val isLoading: Boolean = false,
    val produkte: List<Produkt> = emptyList(),
    val kategorien: List<KategorieInfo> = emptyList(),
    val aktiveKategorieId: String? = null,
    val warenkorb: List<WarenkorbPosition> = emptyList(),
    val activeBestellung: Bestellung? = null,
    val fehler: String? = null,
    val bezahlt: Boolean = false,
    val offlineMode: Boolean = false,
    val erfuellungsTyp: ErfuellungsTyp = ErfuellungsTyp.IM_HAUS,
    val bestellungId: String? = null  // Signal für die UI: neue Bestellung angelegt
)
