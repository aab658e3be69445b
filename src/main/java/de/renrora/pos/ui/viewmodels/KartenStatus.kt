package de.renrora.pos.ui.viewmodels

/** Zustand des Kartenterminals */
enum class KartenStatus { BEREIT, LAUEFT, ERFOLGREICH, FEHLGESCHLAGEN }
