package de.renrora.pos.domain.model

/**
 * Wie eine Bestellung erfüllt wird; der kleingeschriebene Name ist der Wert des Backends
 * (z. B. "im_haus").
 */
enum class ErfuellungsTyp { IM_HAUS, AUSSER_HAUS, ABHOLUNG, LIEFERUNG }
