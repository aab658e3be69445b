package de.renrora.pos.domain.model

/**
 * Bezahlstatus einer Bestellung.
 */
enum class ZahlungsStatus { UNBEZAHLT, BAR, KARTE, ONLINE, TEILWEISE, ERSTATTET, STORNIERT, FEHLGESCHLAGEN }
