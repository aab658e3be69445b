package de.renrora.pos.ui.screens.login

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import de.renrora.pos.ui.theme.KasseColors
import de.renrora.pos.ui.viewmodels.AuthViewModel

private val tasten = listOf(listOf("1", "2", "3"), listOf("4", "5", "6"), listOf("7", "8", "9"), listOf("", "0", "⌫"))

/** PIN-Anmeldung: vier Ziffern, dann meldet AuthViewModel an. */
@Composable
fun LoginScreen(onEingeloggt: () -> Unit, viewModel: AuthViewModel = hiltViewModel()) {
    val state by viewModel.uiState.collectAsState()
    LaunchedEffect(state.eingeloggt) { if (state.eingeloggt) onEingeloggt() }

    Column(
        modifier = Modifier.fillMaxSize().background(KasseColors.navBg),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Text("Kasse", style = MaterialTheme.typography.headlineLarge, color = KasseColors.orange, fontWeight = FontWeight.Bold)
        Text("PIN eingeben", style = MaterialTheme.typography.titleMedium, color = KasseColors.navUnselected)
        Spacer(Modifier.height(16.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            repeat(4) { i ->
                val voll = i < state.pinEingabe.length
                Box(Modifier.size(16.dp).clip(CircleShape).background(if (voll) KasseColors.orange else KasseColors.navUnselected))
            }
        }
        Box(Modifier.height(48.dp), contentAlignment = Alignment.Center) {
            when {
                state.isLoading -> CircularProgressIndicator(color = KasseColors.orange, modifier = Modifier.size(28.dp))
                state.fehler != null -> Text(state.fehler!!, color = KasseColors.statusRed)
            }
        }
        tasten.forEach { reihe ->
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                reihe.forEach { taste ->
                    if (taste.isEmpty()) {
                        Spacer(Modifier.size(72.dp))
                    } else {
                        Button(
                            onClick = { viewModel.pinEingeben(taste) },
                            enabled = !state.isLoading,
                            modifier = Modifier.size(72.dp),
                            shape = RoundedCornerShape(12.dp),
                            colors = ButtonDefaults.buttonColors(containerColor = KasseColors.textPrimary),
                        ) { Text(taste, style = MaterialTheme.typography.headlineMedium) }
                    }
                }
            }
            Spacer(Modifier.height(12.dp))
        }
    }
}
