package de.renrora.pos.ui.screens.payment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import de.renrora.pos.ui.theme.KasseColors
import de.renrora.pos.ui.viewmodels.KartenStatus
import de.renrora.pos.ui.viewmodels.PaymentViewModel
import de.renrora.pos.ui.viewmodels.Zahlungsart
import java.math.BigDecimal

private val schnellbetraege = listOf("5", "10", "20", "50", "100").map(::BigDecimal)

private fun KartenStatus.text() = when (this) {
    KartenStatus.BEREIT -> "Terminal bereit"
    KartenStatus.LAUEFT -> "Zahlung läuft…"
    KartenStatus.ERFOLGREICH -> "Zahlung erfolgreich"
    KartenStatus.FEHLGESCHLAGEN -> "Zahlung fehlgeschlagen"
}

/** Zahlung einer gesendeten Bestellung, bar oder mit Karte. */
@Composable
fun PaymentScreen(
    bestellungId: String,
    betrag: String,
    onBezahlt: (zahlungId: String) -> Unit,
    viewModel: PaymentViewModel = hiltViewModel(),
) {
    val state by viewModel.uiState.collectAsState()
    LaunchedEffect(bestellungId) { viewModel.initialisieren(bestellungId, BigDecimal(betrag), emptyList()) }
    LaunchedEffect(state.bezahlt, state.zahlungId) { state.zahlungId?.takeIf { state.bezahlt }?.let(onBezahlt) }

    Column(
        Modifier.fillMaxSize().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text("Zahlung", style = MaterialTheme.typography.headlineMedium)
        Text("Zu zahlen: %.2f €".format(state.gesamtbetrag), style = MaterialTheme.typography.headlineLarge,
            fontWeight = FontWeight.Bold, color = KasseColors.orange)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            FilterChip(selected = state.zahlungsart == Zahlungsart.BAR, onClick = { viewModel.zahlungsartWaehlen(Zahlungsart.BAR) },
                label = { Text("Bar") })
            FilterChip(selected = state.zahlungsart == Zahlungsart.KARTE, onClick = { viewModel.zahlungsartWaehlen(Zahlungsart.KARTE) },
                label = { Text("Karte") })
        }
        Column(Modifier.widthIn(max = 520.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            if (state.zahlungsart == Zahlungsart.KARTE) {
                Text(state.kartenStatus.text(), style = MaterialTheme.typography.titleMedium)
                Button(
                    onClick = { viewModel.kartenzahlungStarten() },
                    enabled = !state.isLoading,
                    modifier = Modifier.fillMaxWidth().height(52.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = KasseColors.orange),
                ) { Text("Kartenzahlung starten") }
            } else {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    OutlinedButton(onClick = { viewModel.schnellbetragSetzen(state.gesamtbetrag) }) { Text("Passend") }
                    schnellbetraege.forEach { b -> OutlinedButton(onClick = { viewModel.schnellbetragSetzen(b) }) { Text("$b €") } }
                }
                OutlinedTextField(
                    value = state.barGegeben,
                    onValueChange = viewModel::barGegebenSetzen,
                    label = { Text("Gegeben") },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                    modifier = Modifier.fillMaxWidth(),
                )
                Text("Wechselgeld: %.2f €".format(state.wechselgeld), style = MaterialTheme.typography.titleLarge)
                Button(
                    onClick = { viewModel.barzahlungAbschliessen() },
                    enabled = !state.isLoading,
                    modifier = Modifier.fillMaxWidth().height(52.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = KasseColors.orange),
                ) { Text("Bar bezahlen") }
            }
            if (state.isLoading) CircularProgressIndicator(color = KasseColors.orange)
            state.fehler?.let { Text(it, color = KasseColors.statusRed) }
        }
    }
}
