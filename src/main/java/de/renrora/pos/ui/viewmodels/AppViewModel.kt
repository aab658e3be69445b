/*
 * Maps the stored access token and kasse_id to the app's start route, recomputing whenever either
 * stored value changes.
 */
package de.renrora.pos.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import de.renrora.pos.data.local.TokenStore
import de.renrora.pos.navigation.Screen
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/**
 * App-Einstiegspunkt
 *
 * Bestimmt aus Token + kasse_id wohin die App navigiert:
 *   null Token           → Login
 *   null kasse_id        → RegisterAuswahl
 *   kasse_id vorhanden   → Shell
 */
class AppViewModel @Inject constructor(
    tokenStore: TokenStore,
) : ViewModel() {

    /**
     * The initial null means no decision yet, so callers wait for a route; sharing stops 5000 ms
     * after the last collector leaves.
     */
    val startDestination: StateFlow<String?> =
        combine(tokenStore.accessToken, tokenStore.kasseId) { token, kasseId ->
            when {
                // The token is checked first, so a missing token leads to Login even when a
                // kasse_id is stored.
                token == null    -> Screen.Login.route
                kasseId == null  -> Screen.RegisterAuswahl.route
                else             -> Screen.Shell.route
            }
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), null)
}
