package de.renrora.pos.ui.screens.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import de.renrora.pos.ui.theme.KasseColors
import de.renrora.pos.ui.viewmodels.RegisterViewModel

/** Wahl der Kasse, an der dieses Gerät arbeitet. */
@Composable
fun RegisterAuswahlScreen(onVerbunden: () -> Unit, viewModel: RegisterViewModel = hiltViewModel()) {
    val state by viewModel.uiState.collectAsState()
    LaunchedEffect(state.zumShellNavigieren) { if (state.zumShellNavigieren) onVerbunden() }

    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text("Kasse auswählen", style = MaterialTheme.typography.headlineMedium, color = KasseColors.textPrimary)
        if (state.isLoading) CircularProgressIndicator(color = KasseColors.orange)
        state.error?.let { Text(it, color = KasseColors.statusRed) }
        LazyColumn(modifier = Modifier.widthIn(max = 480.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            items(state.verfuegbareKassen) { kasse ->
                Card(onClick = { viewModel.kasseVerbinden(kasse) }, modifier = Modifier.fillMaxWidth()) {
                    Column(Modifier.padding(16.dp)) {
                        Text(kasse.name, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
                        Text(kasse.filialeName, color = KasseColors.textSecondary)
                    }
                }
            }
        }
    }
}
