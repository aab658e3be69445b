package de.renrora.pos.ui.viewmodels

/**
 * Connection status starts as UNBEKANNT; both URL fields start empty.
 */
data class ServerConfigUiState(
    val aktuelleUrl: String = "",
    val eingabeUrl: String = "",
    val verbindungsStatus: VerbindungsStatus = VerbindungsStatus.UNBEKANNT,
    val verbindungsHinweis: String = "",
    val gespeichert: Boolean = false,
    val neustart: Boolean = false,
)
