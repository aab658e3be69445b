package de.renrora.pos.domain.model

/**
 * Bearbeitungsstatus einer Bestellung.
 */
enum class BestellungStatus { NEU }
