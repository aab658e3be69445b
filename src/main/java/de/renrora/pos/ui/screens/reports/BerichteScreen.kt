/*
 * Shows a screen headed "Berichte" with a two-column grid of report cards; tapping a card whose
 * verfuegbar flag is true opens an alert dialog titled with that card's title. BerichteScreen owns
 * the only state, the nullable infoDialog string, and hands each card a click lambda that writes
 * to it. BerichtKarteItem only draws one card and greys out unavailable ones, leaving the decision
 * about clicks to the lambda it receives.
 */
package de.renrora.pos.ui.screens.reports

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AssignmentTurnedIn
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Download
import androidx.compose.material.icons.filled.Inventory2
import androidx.compose.material.icons.filled.Payment
import androidx.compose.material.icons.filled.Print
import androidx.compose.material.icons.filled.Sync
import androidx.compose.material.icons.filled.TrendingUp
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import de.renrora.pos.ui.theme.KasseColors

@Composable
fun BerichteScreen() {
    // Null hides the dialog and a title string shows it; card clicks set it, and both dismissing
    // and pressing OK clear it. Because it uses remember rather than rememberSaveable, an open
    // dialog does not survive a configuration change.
    var infoDialog by remember { mutableStateOf<String?>(null) }

    // The !! in the title lambda depends on this null check passing.
    if (infoDialog != null) {
        AlertDialog(
            onDismissRequest = { infoDialog = null },
            title = { Text(infoDialog!!) },
            confirmButton = { TextButton(onClick = { infoDialog = null }) { Text("OK") } },
            text  = { Text("Bericht") }
        )
    }

    // The list is rebuilt on every recomposition; six entries have verfuegbar true and two have it
    // false.
    val berichte = listOf(
        BerichtKarte("Tagesumsatz",      Icons.Default.TrendingUp,   "Verfuegbar", verfuegbar = true),
        BerichtKarte("Wochenuebersicht", Icons.Default.DateRange,    "Verfuegbar", verfuegbar = true),
        BerichtKarte("Zahlungsarten",    Icons.Default.Payment,      "Verfuegbar", verfuegbar = true),
        BerichtKarte("Produktbericht",   Icons.Default.Inventory2,   "Verfuegbar", verfuegbar = true),
        BerichtKarte("X-Bericht",        Icons.Default.Print,        "Ueber Schicht", verfuegbar = true),
        BerichtKarte("Z-Bericht",        Icons.Default.AssignmentTurnedIn, "Ueber Schicht", verfuegbar = true),
        BerichtKarte("Export CSV",       Icons.Default.Download,     "Geplant", verfuegbar = false),
        BerichtKarte("Lexware Sync",     Icons.Default.Sync,         "Geplant", verfuegbar = false)
    )

    Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        Text("Berichte", style = MaterialTheme.typography.headlineSmall,
            fontWeight = FontWeight.Bold, color = KasseColors.textPrimary)
        Spacer(Modifier.height(16.dp))
        // With two fixed columns, the eight cards fill four rows.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            items(berichte) { bericht ->
                val onClick = remember(bericht) {
                    { if (bericht.verfuegbar) infoDialog = bericht.title }
                }
                BerichtKarteItem(bericht, onClick)
            }
        }
    }
}

@Composable
private fun BerichtKarteItem(bericht: BerichtKarte, onClick: () -> Unit) {
    // This flag only affects how the card looks; the Card always gets onClick, and the gating
    // happens inside the lambda built in BerichteScreen.
    val enabled = bericht.verfuegbar
    Card(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().height(100.dp),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(
            containerColor = if (enabled) Color.White else Color(0xFFF5F5F5)
        ),
        elevation = CardDefaults.cardElevation(defaultElevation = if (enabled) 2.dp else 0.dp)
    ) {
        // SpaceBetween, together with the fixed 100dp card height, pins the icon to the top and
        // the text block to the bottom.
        Column(
            modifier = Modifier.fillMaxSize().padding(16.dp),
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            // The icon is passed a null content description.
            Icon(bericht.icon, null, Modifier.size(28.dp),
                tint = if (enabled) KasseColors.orange else KasseColors.navUnselected)
            Column {
                Text(bericht.title, style = MaterialTheme.typography.labelLarge,
                    fontWeight = FontWeight.Medium,
                    color = if (enabled) KasseColors.textPrimary else KasseColors.navUnselected)
                // The status line is green only for available cards and uses the same grey as the
                // title otherwise.
                Text(bericht.status, style = MaterialTheme.typography.labelSmall,
                    color = if (enabled) KasseColors.statusGreen else KasseColors.navUnselected)
            }
        }
    }
}
