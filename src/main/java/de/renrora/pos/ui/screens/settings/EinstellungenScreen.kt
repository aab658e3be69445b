/*
 * Renders the POS settings screen as two panes: a fixed-width category list on the left and a
 * detail area on the right, split by a thin divider. The only selection state is one remembered
 * item id held in EinstellungenScreen. Clicking a list entry writes its id, and a when on that id
 * picks the panel drawn on the right. ServerConfigViewModel state feeds both the Server-URL status
 * line in the list and ServerUrlPanel, which sends edits, saves and connection tests back to the
 * same view model. The logout panel calls AuthViewModel.ausloggen and then the caller's
 * onAusloggen callback.
 */
package de.renrora.pos.ui.screens.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Devices
import androidx.compose.material.icons.filled.Logout
import androidx.compose.material.icons.filled.Payment
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Security
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Store
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import de.renrora.pos.BuildConfig
import de.renrora.pos.ui.theme.KasseColors
import de.renrora.pos.ui.theme.KasseSpacing
import de.renrora.pos.ui.viewmodels.AuthViewModel
import de.renrora.pos.ui.viewmodels.ServerConfigViewModel

/**
 * Einstellungen-Screen.
 *
 * Layout:
 * ┌──────────────────┬─────────────────────────────────────────┐
 * │ Links: Kategorien│ Rechts: Inhalt/Detail                   │
 * │ (weiss, 280dp)   │ (hellgrau, verbleibend)                 │
 * └──────────────────┴─────────────────────────────────────────┘
 */

// ---------------------------------------------------------------------------
// Datenklassen für die Kategorien-Struktur
// ---------------------------------------------------------------------------
data class EinstellungsItem(
    val id: String,
    val label: String,
    val status: String? = null,
)

// ---------------------------------------------------------------------------
// Haupt-Screen
// ---------------------------------------------------------------------------
@Composable
fun EinstellungenScreen(
    onAusloggen: () -> Unit = {},
    serverConfigViewModel: ServerConfigViewModel = hiltViewModel(),
    authViewModel: AuthViewModel = hiltViewModel(),
) {
    // collectAsState subscribes to the view model's uiState, and each emission recomposes this
    // screen. That rebuilds the category list, so the Server-URL status line always shows the
    // latest aktuelleUrl.
    val serverState by serverConfigViewModel.uiState.collectAsState()

    // Welches Item ist ausgewählt? Steuert was rechts angezeigt wird
    var selectedItem by remember { mutableStateOf<String?>(null) }

    // The list is built on every recomposition without remember, which keeps
    // serverState.aktuelleUrl and the version string current. Each id here must match a string in
    // the when at the right pane. For example, renaming "server_url" here alone would send that
    // entry to the "in Vorbereitung" placeholder.
    val kategorien = listOf(
        EinstellungsKategorie(
            label = "Kasse",
            icon = Icons.Default.Store,
            items = listOf(
                EinstellungsItem("kassen", "Kassen / Register"),
                EinstellungsItem("favoriten", "Favoriten"),
                EinstellungsItem("rabatte", "Rabatte"),
                EinstellungsItem("buchungsgruende", "Buchungsgruende"),
                EinstellungsItem("stornogruende", "Stornogruende"),
            ),
        ),
        EinstellungsKategorie(
            label = "Benutzer",
            icon = Icons.Default.Person,
            items = listOf(
                EinstellungsItem("benutzer", "Benutzer"),
                EinstellungsItem("rollen", "Rollen & Rechte"),
            ),
        ),
        EinstellungsKategorie(
            label = "Hardware",
            icon = Icons.Default.Devices,
            items = listOf(
                EinstellungsItem("drucker", "Drucker", status = "Kein Drucker verbunden"),
                EinstellungsItem("kundendisplay", "Kundendisplay", status = "Nicht konfiguriert"),
                EinstellungsItem("kassenschublade", "Kassenschublade", status = "Nicht konfiguriert"),
                EinstellungsItem("scanner", "Scanner", status = "Nicht konfiguriert"),
            ),
        ),
        EinstellungsKategorie(
            label = "Zahlungen",
            icon = Icons.Default.Payment,
            items = listOf(
                EinstellungsItem("zahlungsarten", "Zahlungsarten"),
                EinstellungsItem("terminal", "Terminal", status = "Kein Terminal"),
            ),
        ),
        EinstellungsKategorie(
            label = "Fiskalisierung",
            icon = Icons.Default.Security,
            items = listOf(
                EinstellungsItem("tse_provider", "TSE Provider", status = "Nicht konfiguriert"),
                EinstellungsItem("tse_status", "TSE Status"),
                EinstellungsItem("testmodus", "Testmodus"),
            ),
        ),
        EinstellungsKategorie(
            label = "System",
            icon = Icons.Default.Settings,
            items = listOf(
                EinstellungsItem("server_url", "Server-URL", status = serverState.aktuelleUrl),
                EinstellungsItem("geraet_id", "Geraete-ID"),
                EinstellungsItem("app_version", "App-Version", status = BuildConfig.VERSION_NAME),
                EinstellungsItem("abmelden", "Abmelden"),
            ),
        ),
    )

    // The row has three children: the 280dp list, a 1dp divider, and a detail box whose weight(1f)
    // takes whatever width is left. On a 1280dp wide screen the detail pane gets 1280 - 280 - 1 =
    // 999dp.
    Row(modifier = Modifier.fillMaxSize()) {
        // --- Linke Seite: Kategorie-Navigation (weiss) ---
        LazyColumn(
            modifier = Modifier
                .width(280.dp)
                .fillMaxHeight()
                .background(Color.White),
            contentPadding = PaddingValues(vertical = 8.dp),
        ) {
            // The screen title and its 8dp spacer form one lazy item, so they scroll together as
            // the first row of the list.
            item {
                Text(
                    text = "Einstellungen",
                    style = MaterialTheme.typography.titleLarge,
                    fontWeight = FontWeight.Bold,
                    color = KasseColors.textPrimary,
                    modifier = Modifier.padding(horizontal = KasseSpacing.masterPadding),
                )
                Spacer(Modifier.height(8.dp))
            }
            // Each category adds one header item followed by one item per entry. Six categories
            // with 5+2+4+2+3+4 = 20 entries plus the title give 27 lazy items. No keys are passed,
            // so items are identified by their position.
            kategorien.forEach { kategorie ->
                // Kategorie-Header
                item {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                horizontal = KasseSpacing.masterPadding,
                                vertical = 4.dp,
                            ),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // With contentDescription set to null, accessibility services treat the
                        // icon as decorative, and the category label next to it is what gets read.
                        Icon(
                            imageVector = kategorie.icon,
                            contentDescription = null,
                            tint = KasseColors.orange,
                            modifier = Modifier.size(18.dp),
                        )
                        // The 18dp icon plus this 8dp gap make 26dp. That is the extra start
                        // padding given to the entries below, so entry labels line up with the
                        // header label text.
                        Spacer(Modifier.width(8.dp))
                        Text(
                            text = kategorie.label,
                            style = MaterialTheme.typography.titleSmall,
                            fontWeight = FontWeight.Bold,
                            color = KasseColors.textPrimary,
                        )
                    }
                }
                // Einstellungs-Items (klickbar)
                kategorie.items.forEach { eintrag ->
                    item {
                        // Selection is a plain id comparison. All 20 ids in the list are distinct,
                        // so at most one entry is highlighted. A duplicated id would highlight
                        // every entry that carries it.
                        val selected = selectedItem == eintrag.id
                        val bgColor = if (selected) KasseColors.orangeLight else Color.Transparent
                        val textColor = if (selected) KasseColors.orange else KasseColors.textPrimary

                        // Modifier order matters here. background and clickable come before
                        // padding, so the highlight and the touch area cover the whole padded row,
                        // while the padding only insets the text. The click writes selectedItem,
                        // which recomposes both this list and the detail pane. Clicking the entry
                        // that is already selected writes the same value and changes nothing.
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(bgColor)
                                .clickable { selectedItem = eintrag.id }
                                .padding(
                                    start = KasseSpacing.masterPadding + 26.dp,
                                    end = KasseSpacing.masterPadding,
                                    top = 10.dp,
                                    bottom = 10.dp,
                                ),
                        ) {
                            // The label changes weight as well as colour when selected, so the
                            // selection stays visible even apart from the background tint.
                            Text(
                                text = eintrag.label,
                                style = MaterialTheme.typography.bodyMedium,
                                fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
                                color = textColor,
                            )
                            // Entries with a null status show only their label. A non-null status,
                            // such as a long server URL, gets a second line cut to one line by
                            // maxLines.
                            eintrag.status?.let {
                                Text(
                                    text = it,
                                    style = MaterialTheme.typography.labelSmall,
                                    color = KasseColors.textSecondary,
                                    maxLines = 1,
                                )
                            }
                        }
                    }
                }
            }
        }

        // --- Trennlinie ---
        Box(
            modifier = Modifier
                .width(1.dp)
                .fillMaxHeight()
                .background(Color(0xFFE0E0E0)),
        )

        // --- Rechte Seite: Detail-Inhalt (hellgrau) ---
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .background(Color(0xFFF5F5F5)),
        ) {
            // Only three ids have their own panel. A null id, the initial state before any click,
            // shows a prompt to pick an entry. The other 17 ids all land on the same "in
            // Vorbereitung" placeholder. The app-version panel reads BuildConfig directly and
            // shows the same value as that entry's status line.
            when (selectedItem) {
                "server_url" -> ServerUrlPanel(serverConfigViewModel)
                "app_version" -> InfoPanel("App-Version", BuildConfig.VERSION_NAME)
                "abmelden" -> AbmeldenPanel(onAusloggen, authViewModel)
                null -> PlaceholderPanel("Bitte links eine Einstellung auswaehlen.")
                else -> PlaceholderPanel("Dieser Bereich ist in Vorbereitung.")
            }
        }
    }
}

// ---------------------------------------------------------------------------
// Detail-Panel: Server-URL
// ---------------------------------------------------------------------------
@Composable
private fun ServerUrlPanel(viewModel: ServerConfigViewModel) {
    // The panel collects the same uiState on its own. The text field shows eingabeUrl, a field
    // separate from the aktuelleUrl status on the left, so typing alone does not change the list
    // entry.
    val state by viewModel.uiState.collectAsState()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(
            text = "Server-URL",
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.Bold,
            color = KasseColors.textPrimary,
        )
        Text(
            text = "Aktuelle Server-Adresse konfigurieren.",
            style = MaterialTheme.typography.bodyMedium,
            color = KasseColors.textSecondary,
        )

        // The field is controlled. Every keystroke goes to eingabeAendern, and the field shows the
        // new text only once the view model emits it back as eingabeUrl. If eingabeAendern dropped
        // or altered input, the field would show that result rather than what was typed.
        OutlinedTextField(
            value = state.eingabeUrl,
            onValueChange = viewModel::eingabeAendern,
            label = { Text("Server-URL") },
            singleLine = true,
            shape = RoundedCornerShape(12.dp),
            modifier = Modifier.fillMaxWidth(),
            colors = OutlinedTextFieldDefaults.colors(
                focusedBorderColor = KasseColors.orange,
            ),
        )

        // urlSpeichern takes no arguments, so what it saves comes from the view model's own state,
        // not from values held in this composable.
        Button(
            onClick = { viewModel.urlSpeichern() },
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(containerColor = KasseColors.orange),
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text("Speichern")
        }

        // isNotBlank hides the message when it is empty or only whitespace. This keeps the
        // spacedBy column from reserving a blank row with 12dp gaps around it.
        if (state.meldung.isNotBlank()) {
            Text(
                text = state.meldung,
                style = MaterialTheme.typography.bodySmall,
                color = KasseColors.textSecondary,
            )
        }

        // The test is started from the view model. Its outcome is shown only through
        // meldung above.
        OutlinedButton(
            onClick = { viewModel.verbindungTesten() },
            shape = RoundedCornerShape(12.dp),
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text("Verbindung testen")
        }
    }
}

// ---------------------------------------------------------------------------
// Detail-Panel: Abmelden
// ---------------------------------------------------------------------------
@Composable
private fun AbmeldenPanel(
    onAusloggen: () -> Unit,
    authViewModel: AuthViewModel,
) {
    // This is a centred confirmation view with an icon, a title, a question and a single red
    // button. It logs out only on the button press, never when the panel is first shown.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        Icon(
            Icons.Default.Logout,
            contentDescription = null,
            modifier = Modifier.size(56.dp),
            tint = KasseColors.statusRed,
        )
        Spacer(Modifier.height(16.dp))
        Text(
            text = "Abmelden",
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.Bold,
            color = KasseColors.textPrimary,
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = "Moechten Sie sich wirklich abmelden?",
            style = MaterialTheme.typography.bodyMedium,
            color = KasseColors.textSecondary,
        )
        Spacer(Modifier.height(24.dp))
        // The view model's ausloggen runs before the caller's onAusloggen, so logout is requested
        // before the caller reacts to it. fillMaxWidth(0.5f) sizes the button to half of the
        // column's width after its 24dp padding.
        Button(
            onClick = {
                authViewModel.ausloggen()
                onAusloggen()
            },
            shape = RoundedCornerShape(12.dp),
            colors = ButtonDefaults.buttonColors(containerColor = KasseColors.statusRed),
            modifier = Modifier
                .fillMaxWidth(0.5f)
                .height(48.dp),
        ) {
            Text("Abmelden")
        }
    }
}

// ---------------------------------------------------------------------------
// Detail-Panel: Info (read-only)
// ---------------------------------------------------------------------------
@Composable
private fun InfoPanel(
    title: String,
    content: String,
) {
    // Title and content are shown as plain text with nothing editable. Within this screen the
    // panel is used only for the app version.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(
            text = title,
            style = MaterialTheme.typography.titleLarge,
            fontWeight = FontWeight.Bold,
            color = KasseColors.textPrimary,
        )
        Text(
            text = content,
            style = MaterialTheme.typography.bodyLarge,
            color = KasseColors.textSecondary,
        )
    }
}

// ---------------------------------------------------------------------------
// Detail-Panel: Placeholder fuer Bereiche in Vorbereitung
// ---------------------------------------------------------------------------
@Composable
private fun PlaceholderPanel(message: String) {
    // The outer Box fills the detail pane and centres the column both ways, so the icon and
    // message sit in the middle whatever the pane's size. The same panel serves both the
    // nothing-selected case and every entry without its own panel; only the message text differs.
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Icon(
                Icons.Default.Settings,
                contentDescription = null,
                modifier = Modifier.size(48.dp),
                tint = Color(0xFFE0E0E0),
            )
            Text(
                text = message,
                style = MaterialTheme.typography.bodyLarge,
                color = KasseColors.textSecondary,
            )
        }
    }
}
