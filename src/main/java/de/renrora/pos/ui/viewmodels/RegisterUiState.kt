package de.renrora.pos.ui.viewmodels

// ── UI State ──────────────────────────────────────────────────────────────────

data class RegisterUiState(
    val isLoading:      Boolean = false,
    val kassen:         List<KasseInfo> = emptyList(),
    val fehler:         String? = null,
    val kasseVerbunden: Boolean = false,
)
