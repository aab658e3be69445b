package de.renrora.pos.ui.screens.shift

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AssignmentTurnedIn
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import de.renrora.pos.ui.viewmodels.TagesabschlussUiState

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
