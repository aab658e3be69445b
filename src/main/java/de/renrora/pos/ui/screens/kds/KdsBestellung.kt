/*
 * Immutable order record grouping KdsArtikel items with order number, table, status text and a
 * creation timestamp.
 */
package de.renrora.pos.ui.screens.kds

import java.time.LocalDateTime

data class KdsBestellung(
    val id: String,
    val bestellnummer: String,
    val tisch: String,
    val artikel: List<KdsArtikel>,
    val status: String,
    val erstelltAm: LocalDateTime
)
