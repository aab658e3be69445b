package de.renrora.pos.domain.model

/**
 * Woher eine Bestellung kommt.
 */
enum class BestellungsQuelle { POS }
