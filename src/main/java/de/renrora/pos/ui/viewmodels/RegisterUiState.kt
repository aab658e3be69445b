package de.renrora.pos.ui.viewmodels

// ── UI State ──────────────────────────────────────────────────────────────────

data class RegisterUiState(
    val isLoading:      Boolean = false,
    val verfuegbareKassen: List<KasseInfo> = emptyList(),
    val error:          String? = null,
    val zumShellNavigieren: Boolean = false,
)
