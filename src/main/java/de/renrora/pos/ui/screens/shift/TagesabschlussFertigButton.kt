package de.renrora.pos.ui.screens.shift

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CloudUpload
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import de.renrora.pos.ui.theme.KasseColors

import kotlin.Unit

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
