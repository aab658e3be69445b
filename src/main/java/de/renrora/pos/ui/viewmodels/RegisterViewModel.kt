/*
 * Loads this device's POS configuration from the server when the ViewModel is created and exposes
 * loading, error, register list and a navigation flag through one state flow. If the response
 * already binds the device to a register, that register and the device uuid are stored and the UI
 * is told to go to the shell. Otherwise the offered registers are listed so the user can pick one.
 * kasseVerbinden then stores the chosen register locally and sets the same navigation flag.
 */
package de.renrora.pos.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import de.renrora.pos.data.local.TokenStore
import de.renrora.pos.data.remote.api.KasseApi
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@HiltViewModel
class RegisterViewModel @Inject constructor(
    private val api: KasseApi,
    private val tokenStore: TokenStore,
) : ViewModel() {

    /**
     * Only this ViewModel writes the state; the UI reads it through the read-only uiState.
     */
    private val _uiState = MutableStateFlow(RegisterUiState())
    val uiState: StateFlow<RegisterUiState> = _uiState.asStateFlow()

    init {
        // Runs once per ViewModel instance, so the lookup starts as soon as the register screen
        // gets its ViewModel.
        posConfigLaden()
    }

    /**
     * Fragt die POS-Konfiguration ab, um zu prüfen ob bereits ein Gerät registriert ist.
     * Falls ja:  Kasse-Daten direkt speichern → zur Shell navigieren.
     * Falls nein: Liste verfügbarer Kassen anzeigen.
     */
    private fun posConfigLaden() {
        viewModelScope.launch {
            // Clears any earlier error so a previous failure message disappears while the new
            // request is loading.
            _uiState.update { it.copy(isLoading = true, error = null) }
            try {
                val deviceId = tokenStore.getDeviceId()
                val response = api.posConfig(deviceId)
                if (response.isSuccessful) {
                    val config = response.body()!!
                    val geraet = config.geraet
                    // All three values must be present; a missing name falls back to "Kasse" and a
                    // missing branch id to an empty string.
                    if (geraet != null && geraet.kasseId != null && geraet.id != null) {
                        // Gerät bereits registriert
                        tokenStore.saveKasse(
                            kasseId   = geraet.kasseId,
                            kasseName = geraet.kasseName ?: "Kasse",
                            filialeId = geraet.filialeId ?: "",
                        )
                        // The device uuid is stored only in this branch; kasseVerbinden does not
                        // save one.
                        tokenStore.saveDeviceUuid(geraet.id)
                        _uiState.update { it.copy(isLoading = false, zumShellNavigieren = true) }
                    } else {
                        // Kassen-Liste anzeigen
                        _uiState.update {
                            // An empty register list from the server gives an empty selection with
                            // no error set.
                            it.copy(
                                isLoading = false,
                                verfuegbareKassen = config.kassen.map { k ->
                                    KasseInfo(k.id, k.name, k.filialeId, k.filialeName)
                                },
                            )
                        }
                    }
                } else {
                    _uiState.update {
                        it.copy(isLoading = false, error = "Konfiguration konnte nicht geladen werden.")
                    }
                }
            } catch (e: Exception) {
                // Any exception, including one thrown by the token store or by the non-null
                // assertion on the body, ends up with this connection message.
                _uiState.update {
                    it.copy(isLoading = false, error = "Verbindung zum Server fehlgeschlagen.")
                }
            }
        }
    }

    /**
     * Makes no server call; the choice is only saved in the token store before navigation.
     */
    fun kasseVerbinden(kasse: KasseInfo) {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, error = null) }
            tokenStore.saveKasse(
                kasseId   = kasse.id,
                kasseName = kasse.name,
                filialeId = kasse.filialeId,
            )
            _uiState.update { it.copy(isLoading = false, zumShellNavigieren = true) }
        }
    }
}
