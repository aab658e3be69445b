/*
 * Immutable UI state for the server-configuration screen, comparing the current URL with the
 * edited one.
 */
package de.renrora.pos.ui.viewmodels

/**
 * Before any update, both URLs are empty and the status starts as UNBEKANNT.
 */
data class ServerConfigUiState(
    val aktuelleUrl: String = "",
    val eingabeUrl: String = "",
    val status: VerbindungsStatus = VerbindungsStatus.UNBEKANNT,
    val meldung: String = "",
    val gespeichert: Boolean = false,
    val neustartErforderlich: Boolean = false,
)
