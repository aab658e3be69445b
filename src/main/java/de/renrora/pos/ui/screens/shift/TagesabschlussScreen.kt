package de.renrora.pos.ui.screens.shift

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AssignmentTurnedIn
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.CloudUpload
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import de.renrora.pos.ui.theme.KasseColors
import de.renrora.pos.ui.viewmodels.TagesabschlussUiState
import de.renrora.pos.ui.viewmodels.TagesabschlussViewModel

private val schritte = listOf("Prüfung", "Tageswerte", "Kassensturz", "Differenz", "TSE", "Abschluss", "Bestätigung")

/** Tagesabschluss als Assistent in sieben Schritten; Abbrechen und Fertig verlassen ihn. */
@Composable
fun TagesabschlussScreen(onVerlassen: () -> Unit, viewModel: TagesabschlussViewModel = hiltViewModel()) {
    val state by viewModel.uiState.collectAsState()

    Column(Modifier.fillMaxSize().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            TagesabschlussAbbrechenButton(onAbbrechen = onVerlassen)
            Text("Tagesabschluss – Schritt ${state.step} von 7: ${schritte[state.step - 1]}",
                style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
        }
        Column(
            Modifier.weight(1f).widthIn(max = 640.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            when (state.step) {
                1 -> {
                    if (state.laedt) CircularProgressIndicator(color = KasseColors.orange)
                    Wert("Offene Bons", "${state.offeneBons} (${state.offeneUmsatzsumme})")
                    Wert("X-Bericht", if (state.xBerichtGeladen) "geladen" else "keine offene Schicht")
                }
                2 -> {
                    Wert("Barzahlungen", state.barzahlungen)
                    Wert("Kartenzahlungen", state.kartenzahlungen)
                    Wert("Trinkgeld", state.trinkgeld)
                    Wert("Stornos", state.stornos)
                    Wert("MwSt 7 %", state.mwst7)
                    Wert("MwSt 19 %", state.mwst19)
                }
                3 -> {
                    Wert("Erwarteter Bargeldbestand", "%.2f €".format(state.erwarteterBarbestand))
                    OutlinedTextField(value = state.gezaehlterBestand, onValueChange = viewModel::gezaehltSetzen,
                        label = { Text("Gezählter Bestand") }, singleLine = true, modifier = Modifier.fillMaxWidth(),
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal))
                }
                4 -> {
                    Wert("Differenz", viewModel.differenz()?.let { "%+.2f €".format(it) } ?: "—")
                    OutlinedTextField(value = state.grundFuerBestandsabweichung, onValueChange = viewModel::grundSetzen,
                        label = { Text("Grund der Abweichung") }, modifier = Modifier.fillMaxWidth())
                }
                5 -> Text(state.tseStatus)
                6 -> {
                    Wert("Gezählter Bestand", state.gezaehlterBestand.ifBlank { "—" })
                    Button(
                        onClick = { viewModel.abschliessen() },
                        enabled = !state.abschlussLaedt,
                        modifier = Modifier.fillMaxWidth().height(52.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = KasseColors.orange),
                    ) { TagesabschlussNavButtonContent(state) }
                    state.fehlermeldung?.let { Text(it, color = KasseColors.statusRed) }
                }
                else -> {
                    Wert("Z-Bericht", state.zBerichtNummer)
                    Wert("Umsatz", state.endbetrag)
                    Wert("Differenz", state.differenz)
                    Wert("Lexware", state.lexwareStatus)
                }
            }
        }
        if (state.abgeschlossen) {
            TagesabschlussFertigButton(onFertig = onVerlassen)
        } else {
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                OutlinedButton(onClick = { viewModel.zurueck() }, enabled = state.step > 1) { Text("Zurück") }
                if (state.step < 6) OutlinedButton(onClick = { viewModel.weiter() }) { Text("Weiter") }
            }
        }
    }
}

// Button content: spinner while the closing runs, otherwise icon and label
@Composable
private fun RowScope.TagesabschlussNavButtonContent(state: TagesabschlussUiState) {
    if (state.abschlussLaedt) {
        // Sized near the 18dp icon so the row barely shifts when the state toggles.
        CircularProgressIndicator(
            modifier    = Modifier.size(20.dp),
            color       = Color.White,
            strokeWidth = 2.dp
        )
    } else {
        // No content description on the icon, because the label next to it names the action.
        Icon(Icons.Default.AssignmentTurnedIn, null, Modifier.size(18.dp))
        Spacer(Modifier.width(8.dp))
        Text("Z-Bericht erstellen", fontWeight = FontWeight.Bold)
    }
}

@Composable
private fun TagesabschlussFertigButton(onFertig: () -> Unit) {
    // Modifier order matters: padding comes before height, so the button itself is 52dp tall and
    // the 16dp margin sits outside it, taking 84dp vertically.
    Button(
        onClick  = onFertig,
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .height(52.dp),
        shape  = RoundedCornerShape(12.dp),
        colors = ButtonDefaults.buttonColors(containerColor = KasseColors.orange)
    ) {
        // Decorative icon without a description. The text alone carries the meaning.
        Icon(Icons.Default.CloudUpload, null, Modifier.size(18.dp))
        Spacer(Modifier.width(8.dp))
        Text("Fertig — Schicht TPro übertragen", fontWeight = FontWeight.Bold)
    }
}

@Composable
private fun TagesabschlussAbbrechenButton(onAbbrechen: () -> Unit) {
    // Icon-only button with a null content description, so it has no spoken label.
    IconButton(onClick = onAbbrechen) {
        Icon(Icons.Default.Close, null)
    }
}
