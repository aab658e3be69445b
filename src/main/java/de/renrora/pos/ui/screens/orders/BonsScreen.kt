/*
 * Shows a list of orders (Bons) taken from BonsViewModel's state, filtered on the client by status
 * through a row of tabs, with separate loading, error-with-retry and empty views. BonsScreen
 * collects the view model state, works out the filtered list again on every recomposition, and
 * hands each order to BonKarte, which uses StatusBadge to turn the status string into a label and
 * colors. User actions go back to the view model: a tab tap calls filterSetzen with the tab key,
 * and the error view's retry calls bonsLaden, the only load call made from this screen.
 */
package de.renrora.pos.ui.screens.orders

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.Receipt
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import de.renrora.pos.data.remote.dto.BestellungListDto
import de.renrora.pos.ui.theme.KasseColors
import de.renrora.pos.ui.viewmodels.BonsViewModel
import java.math.BigDecimal

/**
 * Screen entry point; the view model comes from Hilt, and onKds defaults to a no-op, so the KDS
 * button does nothing unless the caller passes a navigation action.
 */
@Composable
fun BonsScreen(
    viewModel: BonsViewModel = hiltViewModel(),
    onKds: () -> Unit = {}
) {
    // Collecting the state flow makes every new state emitted by the view model trigger a
    // recomposition, which also recomputes the filtered list below.
    val state by viewModel.state.collectAsState()

    // Each pair is (filter key, tab label); apart from the "alle" sentinel, the keys must equal
    // the status strings of the orders, or that tab will always show the empty view.
    val filterTabs = listOf(
        "alle" to "Alle",
        "offen" to "Offen",
        "in_zubereitung" to "In Zubereitung",
        "fertig" to "Fertig",
        "abgeschlossen" to "Abgeschlossen"
    )

    // Filtering is an exact, case-sensitive string comparison against aktiverFilter, while
    // StatusBadge lowercases before matching; for example, an order with status "Offen" shows
    // under "Alle" with an "Offen" badge but does not match the "offen" tab.
    val gefilterteBons =
        if (state.aktiverFilter == "alle") state.bons
        else state.bons.filter { it.status == state.aktiverFilter }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp)
    ) {
        // The title takes all remaining width through weight(1f), which pushes the KDS button to
        // the right edge.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = "Offene Bons",
                style = MaterialTheme.typography.headlineSmall,
                fontWeight = FontWeight.Bold,
                color = KasseColors.textPrimary,
                modifier = Modifier.weight(1f)
            )
            OutlinedButton(onClick = onKds) { Text("Küche (KDS)") }
        }

        Spacer(Modifier.height(12.dp))

        // Filter tabs
        LazyRow(
            modifier = Modifier.padding(bottom = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Destructures each pair; only the tab whose key equals aktiverFilter is drawn as a
            // filled orange button, and all others are outlined.
            items(filterTabs) { (key, label) ->
                if (state.aktiverFilter == key) {
                    // Tapping the already active tab calls filterSetzen again with the same key.
                    Button(
                        onClick = { viewModel.filterSetzen(key) },
                        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 6.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = KasseColors.orange),
                        shape = RoundedCornerShape(20.dp)
                    ) {
                        Text(label, style = MaterialTheme.typography.labelMedium)
                    }
                } else {
                    OutlinedButton(
                        onClick = { viewModel.filterSetzen(key) },
                        contentPadding = PaddingValues(horizontal = 16.dp, vertical = 6.dp),
                        shape = RoundedCornerShape(20.dp),
                        border = BorderStroke(1.dp, Color(0xFFE8E6E1))
                    ) {
                        Text(
                            label,
                            style = MaterialTheme.typography.labelMedium,
                            color = KasseColors.textSecondary
                        )
                    }
                }
            }
        }

        when {
            // Branch order sets priority: loading hides both error and list, and an error hides
            // the list, so while fehler is set any orders still in state are not shown.
            state.isLoading -> {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = KasseColors.orange)
                }
            }
            state.fehler != null -> {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        Icon(
                            Icons.Default.Error,
                            contentDescription = null,
                            modifier = Modifier.size(40.dp),
                            tint = KasseColors.statusRed
                        )
                        // The !! relies on the non-null check in this branch's condition.
                        Text(state.fehler!!, color = KasseColors.statusRed)
                        // Retry reloads through the view model, which has to clear fehler or set
                        // isLoading for this error view to go away.
                        Button(
                            onClick = { viewModel.bonsLaden() },
                            colors = ButtonDefaults.buttonColors(containerColor = KasseColors.orange)
                        ) {
                            Text("Erneut versuchen")
                        }
                    }
                }
            }
            // Shows the same message both when there are no orders at all and when orders exist
            // but none match the active filter.
            gefilterteBons.isEmpty() -> {
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Column(
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        Icon(
                            Icons.Filled.Receipt,
                            contentDescription = null,
                            modifier = Modifier.size(48.dp),
                            tint = KasseColors.navUnselected
                        )
                        Text(
                            "Keine Bons vorhanden",
                            color = KasseColors.textSecondary,
                            style = MaterialTheme.typography.bodyLarge
                        )
                    }
                }
            }
            else -> {
                LazyColumn(
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Items are not given keys, so Compose tracks rows by their position in the
                    // filtered list.
                    items(gefilterteBons) { bon ->
                        BonKarte(bon = bon)
                    }
                }
            }
        }
    }
}

/**
 * One order row: number and optional table on the left, with status badge and total on the right.
 */
@Composable
fun BonKarte(bon: BestellungListDto) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.cardElevation(defaultElevation = 1.dp),
        shape = RoundedCornerShape(12.dp)
    ) {
        Row(
            modifier = Modifier
                .padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The left column takes the leftover width, so a long order number or table text wraps
            // instead of pushing the badge and amount off the card.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = "#${bon.bestellnummer}",
                    style = MaterialTheme.typography.titleSmall,
                    fontWeight = FontWeight.Bold,
                    color = KasseColors.textPrimary
                )
                // The table line is left out when tischNummer is empty or only whitespace, for
                // example for orders without a table.
                if (bon.tischNummer.isNotBlank()) {
                    Text(
                        text = "Tisch ${bon.tischNummer}",
                        style = MaterialTheme.typography.bodySmall,
                        color = KasseColors.textSecondary
                    )
                }
            }
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                StatusBadge(status = bon.status)
                // gesamtbetrag is a string; if it can't be parsed, it shows as 0.00 instead of
                // throwing. "%.2f" rounds the BigDecimal half-up and uses the device's default
                // locale, so "3.456" becomes "3.46 €", or "3,46 €" on a German-locale device.
                Text(
                    text = "%.2f €".format(bon.gesamtbetrag.toBigDecimalOrNull() ?: BigDecimal.ZERO),
                    style = MaterialTheme.typography.titleSmall,
                    fontWeight = FontWeight.Bold,
                    color = KasseColors.textPrimary
                )
            }
        }
    }
}

/**
 * Maps a status string to its badge label, background and text color.
 */
@Composable
private fun StatusBadge(status: String) {
    // Matching ignores case; any status that doesn't match is shown as its raw string in neutral
    // grey, so new backend statuses still display.
    val (label, bg, fg) = when (status.lowercase()) {
        "offen" -> Triple("Offen", Color(0xFFFFF3E0), KasseColors.statusAmber)
        "in_zubereitung" -> Triple("In Zubereitung", Color(0xFFE3F2FD), Color(0xFF1565C0))
        "fertig" -> Triple("Fertig", Color(0xFFE8F5E9), KasseColors.statusGreen)
        "abgeschlossen" -> Triple("Abgeschlossen", Color(0xFFF5F5F5), KasseColors.navUnselected)
        else -> Triple(status, Color(0xFFF5F5F5), KasseColors.textSecondary)
    }
    Surface(
        shape = RoundedCornerShape(8.dp),
        color = bg
    ) {
        Text(
            text = label,
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 3.dp),
            style = MaterialTheme.typography.labelSmall,
            color = fg,
            fontWeight = FontWeight.Medium
        )
    }
}
