/*
 * Collects PIN digits one at a time and, once four are entered, logs in through KasseApi with a
 * device identifier, saving tokens, user and device in TokenStore on success. All screen state
 * sits in one MutableStateFlow of AuthUiState and is changed with copy, so each update emits a new
 * snapshot. The PIN is emptied as soon as the login coroutine starts, and each failure path ends
 * with isLoading false and a German error text. ausloggen clears TokenStore and resets the state
 * to its defaults.
 */
package de.renrora.pos.ui.viewmodels

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.renrora.pos.BuildConfig
import de.renrora.pos.data.local.TokenStore
import de.renrora.pos.data.remote.api.KasseApi
import de.renrora.pos.data.remote.dto.PinLoginRequest
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AuthViewModel @Inject constructor(
    private val api: KasseApi,
    private val tokenStore: TokenStore,
) : ViewModel() {

    private val _uiState = MutableStateFlow(AuthUiState())
    val uiState: StateFlow<AuthUiState> = _uiState.asStateFlow()

    fun pinEingeben(ziffer: String) {
        // The ⌫ key removes the last digit, so "123" becomes "12"; on an empty PIN dropLast leaves
        // it empty.
        if (ziffer == "⌫") {
            _uiState.update { it.copy(pinEingabe = it.pinEingabe.dropLast(1), fehler = null) }
            return
        }
        val neuPin = _uiState.value.pinEingabe + ziffer
        _uiState.update { it.copy(pinEingabe = neuPin, fehler = null) }
        // Entering "1", "2", "3", "4" triggers the login on the fourth digit; typing any digit or
        // ⌫ also clears an earlier error.
        if (neuPin.length >= 4) pinLogin(neuPin)
    }

    private fun pinLogin(pin: String) {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, fehler = null, pinEingabe = "") }
            try {
                // Im Demo-Modus: fester Demo-Geräte-Identifier
                val geraetId = if (BuildConfig.IS_DEMO_MODE) {
                    "DEMO-TABLET-001"
                } else {
                    // A blank or missing stored id falls through to a non-blank build default; if
                    // neither exists, error() throws and the catch below shows the
                    // connection-failure message.
                    tokenStore.getDeviceId().takeIf { !it.isNullOrBlank() }
                        ?: BuildConfig.DEFAULT_DEVICE_ID.takeIf { it.isNotBlank() }
                        ?: error("Kein Gerät registriert. Bitte App neu einrichten.")
                }

                Log.d("KassePos", "PIN-Login → URL: http://10.0.2.2:8000/")
                Log.d("KassePos", "PIN-Login → geraet_id: $geraetId")

                val response = api.pinLogin(PinLoginRequest(geraetId, pin))

                Log.d("KassePos", "PIN-Login ← HTTP ${response.code()}")
                if (!response.isSuccessful) {
                    Log.d("KassePos", "PIN-Login ← Body: ${response.errorBody()?.string()}")
                }
                if (!response.isSuccessful) {
                    _uiState.update { it.copy(isLoading = false, fehler = "PIN ungültig. Bitte erneut versuchen.") }
                    return@launch
                }
                val body = response.body()!!
                tokenStore.saveTokens(body.access, body.refresh)
                tokenStore.saveUser(body.benutzer.id, body.benutzer.vollname, body.benutzer.benutzertyp)
                // The device id is stored only after a successful login, so a build default
                // becomes the stored id from then on.
                tokenStore.saveDevice(geraetId)
                Log.d("KassePos", "PIN-Login ← Erfolg: ${body.benutzer.vollname}")
                _uiState.update {
                    it.copy(isLoading = false, eingeloggt = true,
                        benutzerId = body.benutzer.id, benutzerName = body.benutzer.vollname)
                }
            } catch (e: Exception) {
                Log.e("KassePos", "PIN-Login Fehler: ${e.message}", e)
                _uiState.update { it.copy(isLoading = false, fehler = "Verbindung zum Server fehlgeschlagen.") }
            }
        }
    }

    fun ausloggen() {
        viewModelScope.launch {
            tokenStore.clearAll()
            // A fresh AuthUiState also resets eingeloggt, the user fields and any error text.
            _uiState.update { AuthUiState() }
        }
    }
}
