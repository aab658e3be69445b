package de.renrora.pos.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Summary of a daily closing report.
 * Amount fields are kept as strings, as delivered by the API.
 */
data class TagesabschlussDto(
    val id: String,
    val datum: String,
    val status: String,
    @SerializedName("filiale_name") val filialeName: String = "",
    val gesamtumsatz: String,
    val barzahlungen: String,
    val kartenzahlungen: String,
    @SerializedName("online_zahlungen") val onlineZahlungen: String,
    val trinkgeld: String,
    @SerializedName("stornos_betrag") val stornosBetrag: String,
    @SerializedName("erstattungen_betrag") val erstattungenBetrag: String,
    @SerializedName("mwst_7") val mwst7: String,
    @SerializedName("mwst_19") val mwst19: String,
    @SerializedName("mwst_0") val mwst0: String,
    @SerializedName("bargeldbestand_erwartet") val bargeldbestandErwartet: String,
    @SerializedName("bargeldbestand_ist") val bargeldbestandIst: String? = null,
    val differenz: String? = null,
    @SerializedName("tse_status") val tseStatus: String = "",
    @SerializedName("lexware_sync_status") val lexwareSyncStatus: String = "",
    @SerializedName("z_bericht_nummer") val zBerichtNummer: String = "",
)
