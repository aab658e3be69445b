/*
 * Immutable state of the PIN login screen, replaced by copy on each change.
 */
package de.renrora.pos.ui.viewmodels

data class AuthUiState(
    val isLoading: Boolean = false,
    val eingeloggt: Boolean = false,
    val benutzerId: String? = null,
    val benutzerName: String? = null,
    val fehler: String? = null,
    val pinEingabe: String = "",
)
