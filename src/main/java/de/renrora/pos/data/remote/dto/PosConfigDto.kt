/*
 * Bundles a nullable geraet with lists of zahlungsarten and kassen.
 */
package de.renrora.pos.data.remote.dto

data class PosConfigDto(
    val geraet: PosGeraetInfoDto?,
    val zahlungsarten: List<PosZahlungsartDto>,
    val kassen: List<PosKasseDto>,
)
