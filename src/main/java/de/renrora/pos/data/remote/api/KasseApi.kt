/*
 * Declares the POS backend's HTTP endpoints as Retrofit suspend functions, grouped into auth,
 * devices, products, orders, payments, shifts and the kitchen display. Each call returns
 * Response<T>, so a non-2xx reply does not throw; the caller checks the status and reads the body
 * or error body, while network failures still surface as exceptions. Record ids go into the URL
 * path as plain strings, and request bodies are DTOs whose JSON keys come from their Gson
 * annotations. Shift-scoped calls need an id that the caller first gets from schichtStarten or
 * aktuelleSchicht.
 */
package de.renrora.pos.data.remote.api

import de.renrora.pos.data.remote.dto.BarzahlungRequest
import de.renrora.pos.data.remote.dto.BestellungDetailDto
import de.renrora.pos.data.remote.dto.BestellungDto
import de.renrora.pos.data.remote.dto.BestellungErstellenRequest
import de.renrora.pos.data.remote.dto.BestellungListDto
import de.renrora.pos.data.remote.dto.GeraetDto
import de.renrora.pos.data.remote.dto.GeraetRegistrierungRequest
import de.renrora.pos.data.remote.dto.HeartbeatRequest
import de.renrora.pos.data.remote.dto.KartenzahlungInitResponse
import de.renrora.pos.data.remote.dto.KartenzahlungRequest
import de.renrora.pos.data.remote.dto.KassenbewegungDto
import de.renrora.pos.data.remote.dto.KassenbewegungRequest
import de.renrora.pos.data.remote.dto.KategorieDto
import de.renrora.pos.data.remote.dto.KdsEintragDto
import de.renrora.pos.data.remote.dto.KdsStatusRequest
import de.renrora.pos.data.remote.dto.LoginRequest
import de.renrora.pos.data.remote.dto.ModifierGruppeDto
import de.renrora.pos.data.remote.dto.PagedResponse
import de.renrora.pos.data.remote.dto.PinLoginRequest
import de.renrora.pos.data.remote.dto.PinLoginResponse
import de.renrora.pos.data.remote.dto.PosConfigDto
import de.renrora.pos.data.remote.dto.ProduktDto
import de.renrora.pos.data.remote.dto.RefreshRequest
import de.renrora.pos.data.remote.dto.SchichtDto
import de.renrora.pos.data.remote.dto.SchichtSchliessenRequest
import de.renrora.pos.data.remote.dto.SchichtStartenRequest
import de.renrora.pos.data.remote.dto.StatusSetzenRequest
import de.renrora.pos.data.remote.dto.TagesabschlussDto
import de.renrora.pos.data.remote.dto.TagesabschlussRequest
import de.renrora.pos.data.remote.dto.TokenResponse
import de.renrora.pos.data.remote.dto.XBerichtDto
import de.renrora.pos.data.remote.dto.ZahlungDetailDto
import de.renrora.pos.data.remote.dto.ZahlungDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * No path has a leading slash, so Retrofit appends each one to the whole base URL, including any
 * path segment it carries. Every path ends in "/", and that slash is sent exactly as written.
 */
interface KasseApi {

    // ── Auth ─────────────────────────────────────────────────────────
    @POST("api/v1/auth/token/")
    suspend fun login(@Body body: LoginRequest): Response<TokenResponse>

    @POST("api/v1/auth/pin-login/")
    suspend fun pinLogin(@Body body: PinLoginRequest): Response<PinLoginResponse>

    /**
     * Returns the same TokenResponse type as login, so one handler can store the tokens from
     * either call; pinLogin returns its own response type instead.
     */
    @POST("api/v1/auth/token/refresh/")
    suspend fun refreshToken(@Body body: RefreshRequest): Response<TokenResponse>

    // ── Geräte ───────────────────────────────────────────────────────
    @POST("api/v1/devices/registrieren/")
    suspend fun geraetRegistrieren(@Body body: GeraetRegistrierungRequest): Response<GeraetDto>

    /**
     * The device id is URL-encoded into the path. The Unit body type means no response content is
     * mapped, so only the status code tells the caller whether the heartbeat was accepted.
     */
    @POST("api/v1/devices/{geraetId}/heartbeat/")
    suspend fun heartbeat(
        @Path("geraetId") id: String,
        @Body body: HeartbeatRequest
    ): Response<Unit>

    /**
     * When geraetId is null, Retrofit leaves the geraet_id parameter out of the query entirely
     * rather than sending an empty value.
     */
    @GET("api/v1/devices/pos-config/")
    suspend fun posConfig(@Query("geraet_id") geraetId: String? = null): Response<PosConfigDto>

    // ── Produkte ─────────────────────────────────────────────────────
    @GET("api/v1/products/produkte/pos-liste/")
    suspend fun produkteLaden(): Response<List<ProduktDto>>

    /**
     * Categories and modifier groups come wrapped in PagedResponse, unlike the plain list from
     * produkteLaden, so callers must unwrap the page object to reach the items.
     */
    @GET("api/v1/products/kategorien/")
    suspend fun kategorienLaden(): Response<PagedResponse<KategorieDto>>

    @GET("api/v1/products/modifier-gruppen/")
    suspend fun modifierGruppenLaden(): Response<PagedResponse<ModifierGruppeDto>>

    // ── Bestellungen ─────────────────────────────────────────────────
    @GET("api/v1/orders/aktiv/")
    suspend fun aktiveBestellungen(): Response<List<BestellungListDto>>

    @POST("api/v1/orders/")
    suspend fun bestellungErstellen(@Body body: BestellungErstellenRequest): Response<BestellungDto>

    @GET("api/v1/orders/{id}/")
    suspend fun bestellungDetail(@Path("id") id: String): Response<BestellungDetailDto>

    /**
     * Sent as PATCH with only the new status in the body; the reply is the short BestellungDto,
     * not the detail form that bestellungDetail returns.
     */
    @PATCH("api/v1/orders/{id}/status/")
    suspend fun statusSetzen(
        @Path("id") id: String,
        @Body body: StatusSetzenRequest
    ): Response<BestellungDto>

    // ── Zahlungen ────────────────────────────────────────────────────
    @POST("api/v1/payments/zahlungen/bar/")
    suspend fun barzahlung(@Body body: BarzahlungRequest): Response<ZahlungDto>

    /**
     * Returns only the initiation result; the payment record can later be read back by id through
     * zahlungDetail.
     */
    @POST("api/v1/payments/zahlungen/karte/initiieren/")
    suspend fun kartenzahlungInitiieren(
        @Body body: KartenzahlungRequest
    ): Response<KartenzahlungInitResponse>

    @GET("api/v1/payments/zahlungen/{id}/")
    suspend fun zahlungDetail(@Path("id") id: String): Response<ZahlungDetailDto>

    // ── Schichten ────────────────────────────────────────────────────
    @POST("api/v1/shifts/schichten/starten/")
    suspend fun schichtStarten(@Body body: SchichtStartenRequest): Response<SchichtDto>

    @GET("api/v1/shifts/schichten/aktuelle/")
    suspend fun aktuelleSchicht(): Response<SchichtDto>

    /**
     * The shift id goes into the path, and the closing data travels separately in the request
     * body.
     */
    @POST("api/v1/shifts/schichten/{id}/schliessen/")
    suspend fun schichtSchliessen(
        @Path("id") schichtId: String,
        @Body request: SchichtSchliessenRequest
    ): Response<SchichtDto>

    /**
     * A POST with no request body; the shift id in the path is the only input.
     */
    @POST("api/v1/shifts/schichten/{id}/x-bericht/")
    suspend fun xBericht(@Path("id") id: String): Response<XBerichtDto>

    @POST("api/v1/shifts/schichten/{id}/kassenbewegung/")
    suspend fun kassenbewegung(
        @Path("id") schichtId: String,
        @Body request: KassenbewegungRequest
    ): Response<KassenbewegungDto>

    /**
     * The path carries no id, so anything that identifies what is being closed must be sent in the
     * request body.
     */
    @POST("api/v1/shifts/tagesabschluesse/abschliessen/")
    suspend fun tagesabschlussAbschliessen(
        @Body body: TagesabschlussRequest
    ): Response<TagesabschlussDto>

    // ── KDS ──────────────────────────────────────────────────────────
    @GET("api/v1/kds/eintraege/aktiv/")
    suspend fun kdsEintraege(
        @Query("station") stationId: String? = null
    ): Response<List<KdsEintragDto>>

    /**
     * Changes a kitchen entry's status with POST, whereas order status changes use PATCH.
     */
    @POST("api/v1/kds/eintraege/{id}/status/")
    suspend fun kdsStatusSetzen(
        @Path("id") id: String,
        @Body body: KdsStatusRequest
    ): Response<KdsEintragDto>
}
