/*
 * Defines four fixed status values with no fields or methods.
 */
package de.renrora.pos.ui.viewmodels

/**
 * Declaration order sets ordinals 0 to 3, UNBEKANNT first.
 */
enum class VerbindungsStatus { UNBEKANNT, PRUEFEN, ERREICHBAR, FEHLER }
