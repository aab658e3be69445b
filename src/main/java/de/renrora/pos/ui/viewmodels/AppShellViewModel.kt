/*
 * Holds the app shell's header state in a StateFlow, which is filled once at construction and
 * again on each infosLaden call. The names come from TokenStore, and the shift flag comes from the
 * API. A failed request only flips serverOnline and keeps the names.
 */
package de.renrora.pos.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.renrora.pos.data.local.TokenStore
import de.renrora.pos.data.remote.api.KasseApi
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class AppShellViewModel @Inject constructor(
    private val tokenStore: TokenStore,
    private val api: KasseApi
) : ViewModel() {

    data class ShellUiState(
        val kasseName: String = "Kasse",
        val benutzerName: String = "",
        val serverOnline: Boolean = true,
        val schichtOffen: Boolean = false,
        val schichtSeit: String = ""
    )

    private val _state = MutableStateFlow(ShellUiState())
    val state: StateFlow<ShellUiState> = _state.asStateFlow()

    init {
        infosLaden()
    }

    /**
     * Each call launches a new coroutine. The update calls are atomic, so when calls overlap, the
     * last one to finish sets the state.
     */
    fun infosLaden() {
        viewModelScope.launch {
            val kasseId = tokenStore.kasseId.first()
            // A null kasseId forces "Nicht verbunden" even if a name is stored. Otherwise a
            // missing stored name falls back to "Kasse".
            val kasseName = if (kasseId != null) tokenStore.kasseName.first() ?: "Kasse" else "Nicht verbunden"
            val benutzerName = tokenStore.userName.first() ?: ""
            try {
                val schichtResp = api.aktuelleSchicht()
                // A non-2xx response counts as a closed shift but still marks the server online.
                // Only an exact "offen" status opens it.
                val schichtOffen = schichtResp.isSuccessful &&
                                   schichtResp.body()?.status == "offen"
                _state.update {
                    it.copy(
                        kasseName = kasseName,
                        benutzerName = benutzerName,
                        serverOnline = true,
                        schichtOffen = schichtOffen
                    )
                }
            } catch (e: Exception) {
                // schichtOffen is not copied here, so it keeps its previous value after a failure.
                _state.update {
                    it.copy(
                        kasseName = kasseName,
                        benutzerName = benutzerName,
                        serverOnline = false
                    )
                }
            }
        }
    }
}
