package de.renrora.pos.ui.screens.pos

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import de.renrora.pos.domain.model.ErfuellungsTyp
import de.renrora.pos.ui.theme.KasseColors
import de.renrora.pos.ui.viewmodels.PosViewModel

private val erfuellungsTypen = listOf(
    ErfuellungsTyp.IM_HAUS to "Im Haus", ErfuellungsTyp.AUSSER_HAUS to "Außer Haus",
    ErfuellungsTyp.ABHOLUNG to "Abholung", ErfuellungsTyp.LIEFERUNG to "Lieferung",
)

/** "#RRGGBB" from the backend, or the fallback when there is none or it does not parse. */
private fun farbe(hex: String?): Color =
    hex?.let { runCatching { Color(android.graphics.Color.parseColor(it)) }.getOrNull() } ?: KasseColors.orange

/** Kasse-Tab: Produkte in den Warenkorb, Bestellung senden, dann zur Zahlung. */
@Composable
fun PosScreen(onZahlung: (bestellungId: String, betrag: String) -> Unit, viewModel: PosViewModel = hiltViewModel()) {
    val state by viewModel.uiState.collectAsState()
    val gesamt by viewModel.gesamtbetrag.collectAsState()
    var tisch by rememberSaveable { mutableStateOf("") }

    LaunchedEffect(Unit) { viewModel.produkteLaden() }
    LaunchedEffect(state.bestellungId) {
        val id = state.bestellungId ?: return@LaunchedEffect
        val betrag = state.activeBestellung?.gesamtbetrag?.toPlainString() ?: gesamt.toPlainString()
        viewModel.neueBestellungZuruecksetzen()
        viewModel.warenkorbLeeren()
        tisch = ""
        onZahlung(id, betrag)
    }

    val sichtbar = state.produkte.filter { p ->
        state.aktiveKategorieId == null || p.kategorieId?.toString() == state.aktiveKategorieId
    }

    Row(Modifier.fillMaxSize()) {
        Column(Modifier.weight(1f).fillMaxHeight().padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                item {
                    FilterChip(selected = state.aktiveKategorieId == null, onClick = { viewModel.kategorieWaehlen(null) },
                        label = { Text("Alle") })
                }
                items(state.kategorien) { k ->
                    FilterChip(
                        selected = state.aktiveKategorieId == k.id,
                        onClick = { viewModel.kategorieWaehlen(k.id) },
                        label = { Text(k.name) },
                        colors = FilterChipDefaults.filterChipColors(
                            labelColor = farbe(k.farbe),
                            selectedContainerColor = farbe(k.farbe),
                            selectedLabelColor = Color.White,
                        ),
                    )
                }
            }
            state.fehler?.let { fehler ->
                Card(colors = CardDefaults.cardColors(containerColor = Color(0xFFFFEBEE))) {
                    Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                        Text(fehler, color = KasseColors.statusRed, modifier = Modifier.weight(1f))
                        if (state.offlineMode) TextButton(onClick = { viewModel.produkteLaden() }) { Text("Erneut versuchen") }
                        TextButton(onClick = { viewModel.fehlerZuruecksetzen() }) { Text("OK") }
                    }
                }
            }
            if (state.isLoading) CircularProgressIndicator(color = KasseColors.orange)
            LazyVerticalGrid(columns = GridCells.Adaptive(150.dp), horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)) {
                items(sichtbar) { produkt ->
                    Card(
                        onClick = { viewModel.produktHinzufuegen(produkt) },
                        modifier = Modifier.height(90.dp),
                        colors = CardDefaults.cardColors(containerColor = Color.White),
                    ) {
                        Column(Modifier.fillMaxSize().padding(12.dp), verticalArrangement = Arrangement.SpaceBetween) {
                            Text(produkt.name, fontWeight = FontWeight.Bold, color = KasseColors.textPrimary)
                            Text("%.2f €".format(produkt.preis), color = KasseColors.orange)
                        }
                    }
                }
            }
        }
        Column(
            Modifier.width(380.dp).fillMaxHeight().background(Color.White).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("Warenkorb", style = MaterialTheme.typography.titleLarge, modifier = Modifier.weight(1f))
                TextButton(onClick = { viewModel.warenkorbLeeren() }, enabled = state.warenkorb.isNotEmpty()) { Text("Leeren") }
            }
            LazyRow(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                items(erfuellungsTypen) { (typ, label) ->
                    FilterChip(selected = state.erfuellungsTyp == typ, onClick = { viewModel.erfuellungsTypSetzen(typ) },
                        label = { Text(label) })
                }
            }
            OutlinedTextField(value = tisch, onValueChange = { tisch = it }, label = { Text("Tisch") }, singleLine = true,
                modifier = Modifier.fillMaxWidth())
            LazyColumn(Modifier.weight(1f)) {
                items(state.warenkorb, key = { it.id }) { pos ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(pos.produktName, modifier = Modifier.weight(1f))
                        TextButton(onClick = { viewModel.mengeMinusEins(pos) }) { Text("−") }
                        Text("${pos.menge}")
                        TextButton(onClick = { viewModel.mengePlusEins(pos) }) { Text("+") }
                        Text("%.2f €".format(pos.gesamtpreis), fontWeight = FontWeight.Bold)
                        IconButton(onClick = { viewModel.positionEntfernen(pos) }) {
                            Icon(Icons.Default.Delete, contentDescription = "Entfernen", tint = KasseColors.statusRed)
                        }
                    }
                }
            }
            Text("Gesamt: %.2f €".format(gesamt), style = MaterialTheme.typography.headlineMedium, fontWeight = FontWeight.Bold)
            Button(
                onClick = { viewModel.bestellungAbsenden(tisch) },
                enabled = state.warenkorb.isNotEmpty() && !state.isLoading,
                modifier = Modifier.fillMaxWidth().height(52.dp),
                colors = ButtonDefaults.buttonColors(containerColor = KasseColors.orange),
            ) { Text("Bestellung senden") }
        }
    }
}
