package de.renrora.pos.ui.screens.shift

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

import kotlin.Unit

@Composable
private fun TagesabschlussAbbrechenButton(onAbbrechen: () -> Unit) {
    // Icon-only button with a null content description, so it has no spoken label.
    IconButton(onClick = onAbbrechen) {
        Icon(Icons.Default.Close, null)
    }
}
