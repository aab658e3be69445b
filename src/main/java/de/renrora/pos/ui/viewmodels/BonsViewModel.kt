/*
 * Loads the active orders from KasseApi into one StateFlow of BonsUiState for the UI to observe.
 * Loading starts once when the view model is built and can be repeated by calling bonsLaden. Every
 * change goes through update with copy, so a filter set with filterSetzen survives reloads, and a
 * failed load keeps the previously loaded bons.
 */
package de.renrora.pos.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.renrora.pos.data.remote.api.KasseApi
import de.renrora.pos.data.remote.dto.BestellungListDto
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class BonsViewModel @Inject constructor(
    private val api: KasseApi
) : ViewModel() {

    /**
     * aktiverFilter is only stored here and never applied to bons in this class.
     */
    data class BonsUiState(
        val isLoading: Boolean = false,
        val bons: List<BestellungListDto> = emptyList(),
        val fehler: String? = null,
        val aktiverFilter: String = "alle"
    )

    private val _state = MutableStateFlow(BonsUiState())
    val state: StateFlow<BonsUiState> = _state.asStateFlow()

    init {
        bonsLaden()
    }

    fun filterSetzen(filter: String) {
        _state.update { it.copy(aktiverFilter = filter) }
    }

    fun bonsLaden() {
        viewModelScope.launch {
            // Clearing fehler first keeps a retry from showing the previous error alongside the
            // spinner.
            _state.update { it.copy(isLoading = true, fehler = null) }
            try {
                val response = api.aktiveBestellungen()
                if (response.isSuccessful) {
                    // A successful response with a null body is shown as an empty list.
                    _state.update { it.copy(isLoading = false, bons = response.body() ?: emptyList()) }
                } else {
                    _state.update { it.copy(isLoading = false, fehler = "Bons konnten nicht geladen werden.") }
                }
            } catch (e: Exception) {
                // Any exception ends loading, with its message appended to the error text.
                _state.update { it.copy(isLoading = false, fehler = "Verbindungsfehler: ${e.message}") }
            }
        }
    }
}
