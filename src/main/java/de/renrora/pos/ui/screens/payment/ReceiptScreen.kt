package de.renrora.pos.ui.screens.payment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import de.renrora.pos.ui.theme.KasseColors
import de.renrora.pos.ui.viewmodels.ReceiptViewModel

@Composable
private fun Zeile(links: String, rechts: String, fett: Boolean = false) {
    Row(Modifier.fillMaxWidth()) {
        Text(links, modifier = Modifier.weight(1f), fontWeight = if (fett) FontWeight.Bold else null)
        Text(rechts, fontWeight = if (fett) FontWeight.Bold else null)
    }
}

/** Beleg zu einer Zahlung. */
@Composable
fun ReceiptScreen(zahlungId: String, onNeuerVerkauf: () -> Unit, viewModel: ReceiptViewModel = hiltViewModel()) {
    val state by viewModel.uiState.collectAsState()
    LaunchedEffect(zahlungId) { viewModel.laden(zahlungId) }

    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        if (state.isLoading) CircularProgressIndicator(color = KasseColors.orange)
        state.error?.let { Text(it, color = KasseColors.statusRed) }
        Card(Modifier.widthIn(max = 520.dp), colors = CardDefaults.cardColors(containerColor = Color.White)) {
            Column(Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text("Bon #${state.bestellnummer}", style = MaterialTheme.typography.headlineMedium)
                Text(state.filialeName)
                Text(state.abgeschlossenAm, color = KasseColors.textSecondary)
                Text(state.erfuellungsTyp + if (state.tischNummer.isNotBlank()) " · Tisch ${state.tischNummer}" else "")
                Text("Kassierer: ${state.mitarbeiterName}")
                HorizontalDivider()
                state.positionen.forEach { p ->
                    Zeile("${p.menge} × ${p.produktName} (${p.mwstSatz} %)", p.gesamtpreis)
                    Text("   je ${p.einzelpreis}" + if (p.notiz.isNotBlank()) " · ${p.notiz}" else "", color = KasseColors.textSecondary,
                        textDecoration = if (p.storniert) TextDecoration.LineThrough else null)
                }
                HorizontalDivider()
                Zeile("Zwischensumme", state.zwischensumme)
                Zeile("Rabatt", state.rabattBetrag)
                Zeile("Gesamt", state.gesamtbetrag, fett = true)
                Zeile("MwSt 7 %", state.mwst7)
                Zeile("MwSt 19 %", state.mwst19)
                HorizontalDivider()
                Zeile("Zahlungsart", state.zahlungsartName)
                if (state.zahlungsartTyp == "bar") {
                    Zeile("Gegeben", state.barGegeben)
                    Zeile("Wechselgeld", state.wechselgeld)
                }
                Zeile("Trinkgeld", state.trinkgeld)
                Zeile("Fiskalstatus", state.fiskalStatus)
                Text("Datenquelle: ${state.datenquelle}", color = KasseColors.textSecondary)
            }
        }
        Text(state.druckStatus, color = KasseColors.textSecondary)
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            OutlinedButton(onClick = { viewModel.druckStarten() }) { Text("Drucken") }
            Button(onClick = onNeuerVerkauf, colors = ButtonDefaults.buttonColors(containerColor = KasseColors.orange)) {
                Text("Neuer Verkauf")
            }
        }
    }
}
