/*
 * Defines the three payment types as a plain enum without extra data.
 */
package de.renrora.pos.ui.viewmodels

enum class Zahlungsart { BAR, KARTE, SPLIT }
