/*
 * Stand-in for the Kasse backend server, which cannot be had here: a small in-memory HTTP server
 * (JDK HttpServer, JSON via Gson) that does the real work for exactly the calls the app makes
 * (see KasseApi and its DTOs). Its card terminal is a stand-in too: it approves every payment.
 * Tests and the start command run it in-process on a loopback address.
 */
package stubs

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.InetSocketAddress
import java.time.LocalDate
import java.time.OffsetDateTime
import java.util.UUID

class StubBackend(host: String = "127.0.0.2") : AutoCloseable {

    class Kategorie(val id: String, val name: String, val farbe: String, val reihenfolge: Int)
    class Produkt(val id: String, val name: String, val preis: BigDecimal, val mwstSatz: Int, val kategorie: Kategorie)
    class Kasse(val id: String, val name: String)
    class Position(val id: String, val produkt: Produkt, val menge: Int, val notiz: String) {
        val gesamt: BigDecimal get() = produkt.preis.multiply(BigDecimal(menge))
    }
    class Bestellung(
        val id: String, val nummer: String, val erfuellungsTyp: String, val tisch: String,
        val mitarbeiter: String, val positionen: List<Position>, val erstelltAm: OffsetDateTime,
    ) {
        var status = "offen"
        var zahlungsstatus = "unbezahlt"
        var kdsStatus = "neu"
        val gesamt: BigDecimal get() = positionen.sumOf { it.gesamt }
    }
    class Zahlung(
        val id: String, val bestellung: Bestellung, val typ: String, val betrag: BigDecimal,
        val trinkgeld: BigDecimal, val barGegeben: BigDecimal, val wechselgeld: BigDecimal,
        val mitarbeiter: String, val schicht: Schicht?,
    ) { val am: OffsetDateTime = OffsetDateTime.now() }
    class Bewegung(val id: String, val typ: String, val betrag: BigDecimal, val beschreibung: String) {
        val am: OffsetDateTime = OffsetDateTime.now()
    }
    class Schicht(val id: String, val kasse: Kasse, val mitarbeiter: String, val oeffnungsbetrag: BigDecimal) {
        val geoeffnetAm: OffsetDateTime = OffsetDateTime.now()
        val bewegungen = mutableListOf<Bewegung>()
        var status = "offen"
        var schlussbetragIst: BigDecimal? = null
        var differenz: BigDecimal? = null
        var geschlossenAm: OffsetDateTime? = null
    }
    private class Fehler(val code: Int, val body: Map<String, Any>) : Exception()

    val filialeId = UUID.randomUUID().toString()
    val filialeName = "Filiale Mitte"
    val pin = "1234"
    val kassierer = "Anna Schulz"
    val kassen = listOf(Kasse(UUID.randomUUID().toString(), "Kasse 1"), Kasse(UUID.randomUUID().toString(), "Kasse 2"))
    private val getraenke = Kategorie(UUID.randomUUID().toString(), "Getränke", "#1565C0", 1)
    private val speisen = Kategorie(UUID.randomUUID().toString(), "Speisen", "#2E7D32", 2)
    val kategorien = listOf(getraenke, speisen)
    val produkte = listOf(
        Produkt(UUID.randomUUID().toString(), "Kaffee", BigDecimal("2.50"), 19, getraenke),
        Produkt(UUID.randomUUID().toString(), "Cola", BigDecimal("3.00"), 19, getraenke),
        Produkt(UUID.randomUUID().toString(), "Brezel", BigDecimal("1.80"), 7, speisen),
        Produkt(UUID.randomUUID().toString(), "Schnitzel", BigDecimal("12.90"), 7, speisen),
    )
    private val zahlungsarten = listOf(mapOf("id" to "bar", "name" to "Bar", "typ" to "bar"), mapOf("id" to "karte", "name" to "Karte", "typ" to "karte"))
    private val benutzerId = UUID.randomUUID().toString()

    /** geraet_id → Kasse for devices already tied to a till. */
    val geraete = mutableMapOf<String, Kasse>()
    private val geraeteUuid = mutableMapOf<String, String>()
    private val tokens = mutableSetOf<String>()
    val bestellungen = mutableListOf<Bestellung>()
    val zahlungen = mutableListOf<Zahlung>()
    val schichten = mutableListOf<Schicht>()
    val tagesabschluesse = mutableListOf<Map<String, Any?>>()

    private val gson: Gson = GsonBuilder().serializeNulls().create()
    private val server = HttpServer.create(InetSocketAddress(host, 0), 0)
    val url = "http://$host:${server.address.port}/"

    init {
        server.createContext("/") { ex -> synchronized(this) { antworten(ex) } }
        server.start()
    }

    override fun close() = server.stop(0)

    /** Issues a token as pin-login does, for a test that starts logged in. */
    @Synchronized
    fun anmelden(): String = UUID.randomUUID().toString().also { tokens += it }

    private fun antworten(ex: HttpExchange) {
        val (code, body) = try {
            200 to route(ex.requestMethod, ex.requestURI.path.trimStart('/'), query(ex), ex)
        } catch (f: Fehler) {
            f.code to f.body
        } catch (e: Exception) {
            400 to mapOf("detail" to listOf(e.message ?: e.toString()))
        }
        val bytes = gson.toJson(body).toByteArray()
        ex.responseHeaders.add("Content-Type", "application/json")
        ex.sendResponseHeaders(code, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun query(ex: HttpExchange): Map<String, String> =
        ex.requestURI.rawQuery?.split("&")?.associate { it.substringBefore("=") to java.net.URLDecoder.decode(it.substringAfter("="), "UTF-8") } ?: emptyMap()

    private fun json(ex: HttpExchange): JsonObject = gson.fromJson(ex.requestBody.reader(), JsonObject::class.java) ?: JsonObject()

    private fun JsonObject.text(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.asString

    private fun JsonObject.betrag(name: String): BigDecimal =
        text(name)?.toBigDecimalOrNull() ?: throw Fehler(400, mapOf(name to listOf("Ein gültiger Betrag ist erforderlich.")))

    private fun route(method: String, path: String, q: Map<String, String>, ex: HttpExchange): Any {
        if (method == "GET" && path == "api/docs/") return mapOf("titel" to "Kasse API")
        if (method == "POST" && path == "api/v1/auth/pin-login/") return pinLogin(json(ex))
        val auth = ex.requestHeaders.getFirst("Authorization")
        if (auth == null || !auth.startsWith("Bearer ") || auth.removePrefix("Bearer ") !in tokens) {
            throw Fehler(401, mapOf("detail" to "Anmeldedaten fehlen oder sind ungültig."))
        }
        val teile = path.removePrefix("api/v1/").trimEnd('/').split("/")
        return when {
            method == "GET" && path == "api/v1/devices/pos-config/" -> posConfig(q["geraet_id"])
            method == "GET" && path == "api/v1/products/produkte/pos-liste/" -> produkte.map(::produktJson)
            method == "GET" && path == "api/v1/products/kategorien/" ->
                mapOf("count" to kategorien.size, "results" to kategorien.map {
                    mapOf("id" to it.id, "name" to it.name, "farbe" to it.farbe, "reihenfolge" to it.reihenfolge)
                })
            method == "GET" && path == "api/v1/orders/aktiv/" -> bestellungen.map(::bestellungListJson)
            method == "POST" && path == "api/v1/orders/" -> bestellungErstellen(json(ex))
            method == "GET" && teile[0] == "orders" && teile.size == 2 -> bestellungDetail(bestellung(teile[1]))
            method == "POST" && path == "api/v1/payments/zahlungen/bar/" -> barzahlung(json(ex))
            method == "POST" && path == "api/v1/payments/zahlungen/karte/initiieren/" -> kartenzahlung(json(ex))
            method == "GET" && teile[0] == "payments" && teile.size == 3 -> zahlungJson(
                zahlungen.find { it.id == teile[2] } ?: throw Fehler(404, mapOf("detail" to "Zahlung nicht gefunden.")))
            method == "POST" && path == "api/v1/shifts/schichten/starten/" -> schichtStarten(json(ex))
            method == "GET" && path == "api/v1/shifts/schichten/aktuelle/" -> schichtJson(offeneSchicht()
                ?: throw Fehler(404, mapOf("detail" to "Keine offene Schicht.")))
            method == "POST" && teile[0] == "shifts" && teile.size == 4 -> schichtAktion(schicht(teile[2]), teile[3], ex)
            method == "POST" && path == "api/v1/shifts/tagesabschluesse/abschliessen/" -> tagesabschluss(json(ex))
            method == "GET" && path == "api/v1/kds/eintraege/aktiv/" ->
                bestellungen.filter { it.kdsStatus != "abgeschlossen" }.map(::kdsJson)
            method == "POST" && teile[0] == "kds" && teile.size == 4 -> kdsStatus(bestellung(teile[2]), json(ex))
            else -> throw Fehler(404, mapOf("detail" to "Nicht gefunden."))
        }
    }

    // ── Auth and device ───────────────────────────────────────────────────

    private fun pinLogin(b: JsonObject): Any {
        if (b.text("pin") != pin) throw Fehler(401, mapOf("pin" to listOf("Ungültige PIN.")))
        val token = anmelden()
        return mapOf("access" to token, "refresh" to UUID.randomUUID().toString(), "benutzer" to mapOf(
            "id" to benutzerId, "email" to "anna@example.invalid", "vollname" to kassierer, "benutzertyp" to "kassierer"))
    }

    private fun posConfig(geraetId: String?): Any {
        val kasse = geraetId?.let { geraete[it] }
        val geraet = kasse?.let {
            mapOf("id" to geraeteUuid.getOrPut(geraetId) { UUID.randomUUID().toString() }, "geraet_id" to geraetId,
                "name" to geraetId, "kasse_id" to it.id, "kasse_name" to it.name, "filiale_id" to filialeId, "filiale_name" to filialeName)
        }
        return mapOf("geraet" to geraet, "zahlungsarten" to zahlungsarten,
            "kassen" to kassen.map { mapOf("id" to it.id, "name" to it.name, "filiale_id" to filialeId, "filiale_name" to filialeName) })
    }

    private fun produktJson(p: Produkt) = mapOf("id" to p.id, "name" to p.name, "preis" to p.preis.toPlainString(),
        "kategorie" to p.kategorie.id, "kategorie_name" to p.kategorie.name, "farbe" to p.kategorie.farbe, "bild" to null,
        "aktiv" to true, "verfuegbar" to true, "reihenfolge" to produkte.indexOf(p))

    // ── Orders ────────────────────────────────────────────────────────────

    private fun bestellung(id: String) = bestellungen.find { it.id == id } ?: throw Fehler(404, mapOf("detail" to "Bestellung nicht gefunden."))

    private fun bestellungErstellen(b: JsonObject): Any {
        val positionen = b.getAsJsonArray("positionen")?.map { it.asJsonObject }.orEmpty()
        if (positionen.isEmpty()) throw Fehler(400, mapOf("positionen" to listOf("Mindestens eine Position ist erforderlich.")))
        val liste = positionen.map { p ->
            val produkt = produkte.find { it.id == p.text("produkt_id") }
                ?: throw Fehler(400, mapOf("produkt_id" to listOf("Unbekanntes Produkt: ${p.text("produkt_id")}")))
            val menge = p.get("menge")?.asInt ?: 0
            if (menge < 1) throw Fehler(400, mapOf("menge" to listOf("Die Menge muss mindestens 1 sein.")))
            Position(UUID.randomUUID().toString(), produkt, menge, p.text("notiz").orEmpty())
        }
        val bestellung = Bestellung(UUID.randomUUID().toString(), (1001 + bestellungen.size).toString(),
            b.text("erfuellungs_typ") ?: "im_haus", b.text("tisch_nummer").orEmpty(), kassierer, liste, OffsetDateTime.now())
        bestellungen += bestellung
        return mapOf("id" to bestellung.id, "bestellnummer" to bestellung.nummer, "status" to bestellung.status,
            "zahlungsstatus" to bestellung.zahlungsstatus, "gesamtbetrag" to geld(bestellung.gesamt), "tisch_nummer" to bestellung.tisch)
    }

    private fun bestellungListJson(b: Bestellung) = mapOf("id" to b.id, "bestellnummer" to b.nummer, "status" to b.status,
        "tisch_nummer" to b.tisch, "gesamtbetrag" to geld(b.gesamt))

    /** VAT share of gross amounts at [satz] percent: gross × satz / (100 + satz). */
    private fun mwst(positionen: List<Position>, satz: Int): BigDecimal =
        positionen.filter { it.produkt.mwstSatz == satz }.sumOf { it.gesamt }
            .multiply(BigDecimal(satz)).divide(BigDecimal(100 + satz), 2, RoundingMode.HALF_UP)

    private fun bestellungDetail(b: Bestellung) = mapOf("id" to b.id, "bestellnummer" to b.nummer, "filiale_name" to filialeName,
        "mitarbeiter_name" to b.mitarbeiter, "erfuellungs_typ" to b.erfuellungsTyp, "gesamtbetrag" to geld(b.gesamt),
        "zwischensumme" to geld(b.gesamt), "rabatt_betrag" to "0.00", "mwst_7" to geld(mwst(b.positionen, 7)),
        "mwst_19" to geld(mwst(b.positionen, 19)), "tisch_nummer" to b.tisch, "fiskal_status" to "ausstehend",
        "bon_gedruckt" to false, "erstellt_am" to b.erstelltAm.toString(),
        "positionen" to b.positionen.map { p ->
            mapOf("id" to p.id, "produkt_name_snapshot" to p.produkt.name, "einzelpreis" to geld(p.produkt.preis),
                "menge" to p.menge, "gesamtpreis" to geld(p.gesamt), "mwst_satz" to "${p.produkt.mwstSatz}.00",
                "mwst_betrag" to geld(mwst(listOf(p), p.produkt.mwstSatz)), "storniert" to false, "notiz" to p.notiz)
        })

    // ── Payments ──────────────────────────────────────────────────────────

    private fun zuZahlen(b: JsonObject, typ: String): Bestellung {
        if (zahlungsarten.none { it["id"] == b.text("zahlungsart_id") && it["typ"] == typ }) {
            throw Fehler(400, mapOf("zahlungsart_id" to listOf("Ungültige Zahlungsart.")))
        }
        val bestellung = bestellung(b.text("bestellung_id") ?: "")
        if (bestellung.zahlungsstatus != "unbezahlt") throw Fehler(400, mapOf("bestellung_id" to listOf("Die Bestellung ist bereits bezahlt.")))
        return bestellung
    }

    private fun barzahlung(b: JsonObject): Any {
        val bestellung = zuZahlen(b, "bar")
        val gegeben = b.betrag("bar_gegeben")
        val trinkgeld = b.text("trinkgeld")?.toBigDecimalOrNull() ?: BigDecimal.ZERO
        val wechselgeld = gegeben - bestellung.gesamt - trinkgeld
        if (wechselgeld.signum() < 0) {
            throw Fehler(400, mapOf("bar_gegeben" to listOf("Der gegebene Betrag ist zu gering (${geld(bestellung.gesamt + trinkgeld)} fällig).")))
        }
        val z = buchen(bestellung, "bar", trinkgeld, gegeben, wechselgeld)
        return mapOf("id" to z.id, "betrag" to geld(z.betrag), "status" to "abgeschlossen", "wechselgeld" to geld(wechselgeld))
    }

    /** The card terminal is a stand-in that approves every payment. */
    private fun kartenzahlung(b: JsonObject): Any {
        val bestellung = zuZahlen(b, "karte")
        val trinkgeld = b.text("trinkgeld")?.toBigDecimalOrNull() ?: BigDecimal.ZERO
        val z = buchen(bestellung, "karte", trinkgeld, BigDecimal.ZERO, BigDecimal.ZERO)
        return mapOf("zahlung_id" to z.id, "terminal_status" to "genehmigt", "betrag" to geld(z.betrag))
    }

    private fun buchen(b: Bestellung, typ: String, trinkgeld: BigDecimal, gegeben: BigDecimal, wechselgeld: BigDecimal): Zahlung {
        b.zahlungsstatus = typ
        return Zahlung(UUID.randomUUID().toString(), b, typ, b.gesamt, trinkgeld, gegeben, wechselgeld, kassierer, offeneSchicht())
            .also { zahlungen += it }
    }

    private fun zahlungJson(z: Zahlung) = mapOf("id" to z.id, "bestellung" to z.bestellung.id, "betrag" to geld(z.betrag),
        "zahlungsart_name" to zahlungsarten.first { it["typ"] == z.typ }["name"], "zahlungsart_typ" to z.typ,
        "status" to "abgeschlossen", "trinkgeld" to geld(z.trinkgeld), "wechselgeld" to geld(z.wechselgeld),
        "bar_gegeben" to geld(z.barGegeben), "abgeschlossen_am" to z.am.toString(), "mitarbeiter" to benutzerId)

    // ── Shifts and day closing ────────────────────────────────────────────

    private fun offeneSchicht() = schichten.find { it.status == "offen" }

    private fun schicht(id: String) = schichten.find { it.id == id } ?: throw Fehler(404, mapOf("detail" to "Schicht nicht gefunden."))

    private fun summe(zahlungen: List<Zahlung>, typ: String, wert: (Zahlung) -> BigDecimal) =
        zahlungen.filter { it.typ == typ }.sumOf(wert)

    private fun bewegungen(s: Schicht, typ: String) = s.bewegungen.filter { it.typ == typ }.sumOf { it.betrag }

    /** Opening amount + cash taken (amount and tip) + deposits − withdrawals. */
    private fun erwartet(s: Schicht): BigDecimal = s.oeffnungsbetrag +
        summe(zahlungen.filter { it.schicht == s }, "bar") { it.betrag + it.trinkgeld } + bewegungen(s, "einlage") - bewegungen(s, "entnahme")

    private fun schichtStarten(b: JsonObject): Any {
        val kasse = kassen.find { it.id == b.text("kasse_id") } ?: throw Fehler(400, mapOf("kasse_id" to listOf("Unbekannte Kasse.")))
        if (offeneSchicht() != null) throw Fehler(400, mapOf("detail" to listOf("Es ist bereits eine Schicht offen.")))
        val betrag = b.betrag("oeffnungsbetrag")
        if (betrag.signum() < 0) throw Fehler(400, mapOf("oeffnungsbetrag" to listOf("Der Betrag darf nicht negativ sein.")))
        return schichtJson(Schicht(UUID.randomUUID().toString(), kasse, kassierer, betrag).also { schichten += it })
    }

    private fun schichtAktion(s: Schicht, aktion: String, ex: HttpExchange): Any {
        if (s.status != "offen") throw Fehler(400, mapOf("detail" to listOf("Die Schicht ist nicht offen.")))
        return when (aktion) {
            "kassenbewegung" -> {
                val b = json(ex)
                val typ = b.text("typ")
                if (typ != "einlage" && typ != "entnahme") throw Fehler(400, mapOf("typ" to listOf("Typ muss einlage oder entnahme sein.")))
                val betrag = b.betrag("betrag")
                if (betrag.signum() <= 0) throw Fehler(400, mapOf("betrag" to listOf("Der Betrag muss positiv sein.")))
                val bewegung = Bewegung(UUID.randomUUID().toString(), typ, betrag, b.text("beschreibung").orEmpty())
                s.bewegungen += bewegung
                bewegungJson(bewegung)
            }
            "x-bericht" -> bericht(zahlungen.filter { it.schicht == s }, erwartet(s)) + mapOf("id" to UUID.randomUUID().toString(),
                "erstellt_am" to OffsetDateTime.now().toString())
            "schliessen" -> {
                val ist = json(ex).betrag("schlussbetrag_ist")
                if (ist.signum() < 0) throw Fehler(400, mapOf("schlussbetrag_ist" to listOf("Der Betrag darf nicht negativ sein.")))
                s.schlussbetragIst = ist
                s.differenz = ist - erwartet(s)
                s.status = "geschlossen"
                s.geschlossenAm = OffsetDateTime.now()
                schichtJson(s)
            }
            else -> throw Fehler(404, mapOf("detail" to "Nicht gefunden."))
        }
    }

    /** Sums shared by the X and the Z report. */
    private fun bericht(zahlungen: List<Zahlung>, erwartet: BigDecimal): Map<String, Any> {
        val positionen = zahlungen.flatMap { it.bestellung.positionen }
        return mapOf("gesamtumsatz" to geld(zahlungen.sumOf { it.betrag }),
            "barzahlungen" to geld(summe(zahlungen, "bar") { it.betrag }), "kartenzahlungen" to geld(summe(zahlungen, "karte") { it.betrag }),
            "trinkgeld" to geld(zahlungen.sumOf { it.trinkgeld }), "stornos_anzahl" to 0, "stornos_betrag" to "0.00",
            "mwst_7" to geld(mwst(positionen, 7)), "mwst_19" to geld(mwst(positionen, 19)),
            "bargeldbestand_erwartet" to geld(erwartet))
    }

    private fun schichtJson(s: Schicht) = mapOf("id" to s.id, "status" to s.status, "kasse_name" to s.kasse.name,
        "mitarbeiter_name" to s.mitarbeiter, "oeffnungsbetrag" to geld(s.oeffnungsbetrag), "schlussbetrag_ist" to s.schlussbetragIst?.let(::geld),
        "differenz" to s.differenz?.let(::geld), "geoeffnet_am" to s.geoeffnetAm.toString(), "geschlossen_am" to s.geschlossenAm?.toString(),
        "kassenbewegungen" to s.bewegungen.map(::bewegungJson))

    private fun bewegungJson(b: Bewegung) = mapOf("id" to b.id, "typ" to b.typ, "betrag" to geld(b.betrag),
        "beschreibung" to b.beschreibung, "erstellt_am" to b.am.toString())

    private fun tagesabschluss(b: JsonObject): Any {
        if (b.text("filiale_id") != filialeId) throw Fehler(400, mapOf("filiale_id" to listOf("Unbekannte Filiale.")))
        val ist = b.betrag("bargeldbestand_ist")
        val datum = b.text("datum")?.let(LocalDate::parse) ?: LocalDate.now()
        val tagesZahlungen = zahlungen.filter { it.am.toLocalDate() == datum }
        val erwartet = schichten.filter { it.geoeffnetAm.toLocalDate() == datum }.sumOf { erwartet(it) }
        val abschluss = bericht(tagesZahlungen, erwartet) + mapOf("id" to UUID.randomUUID().toString(), "datum" to datum.toString(),
            "status" to "abgeschlossen", "filiale_name" to filialeName, "online_zahlungen" to "0.00", "erstattungen_betrag" to "0.00",
            "mwst_0" to "0.00", "bargeldbestand_ist" to geld(ist), "differenz" to geld(ist - erwartet), "tse_status" to "keine TSE (Stub)",
            "lexware_sync_status" to "ausstehend", "z_bericht_nummer" to "Z-%04d".format(tagesabschluesse.size + 1),
            "differenz_begruendung" to b.text("differenz_begruendung"))
        tagesabschluesse += abschluss
        return abschluss
    }

    // ── KDS ───────────────────────────────────────────────────────────────

    private val kdsFolge = listOf("neu", "in_zubereitung", "fertig", "abgeschlossen")

    private fun kdsJson(b: Bestellung) = mapOf("id" to b.id, "bestellnummer" to b.nummer, "station_name" to "Küche",
        "tisch_nummer" to b.tisch, "erstellt_am" to b.erstelltAm.toString(),
        "status" to b.kdsStatus, "positionen" to b.positionen.map { mapOf("name" to it.produkt.name, "menge" to it.menge, "notiz" to it.notiz, "status" to b.kdsStatus) })

    /** Carries a KDS status into the order's status ("neu" is an open order). */
    private fun kdsStatus(b: Bestellung, body: JsonObject): Any {
        val status = body.text("status")
        if (status !in kdsFolge) throw Fehler(400, mapOf("status" to listOf("Unbekannter Status: $status")))
        b.kdsStatus = status!!
        b.status = if (status == "neu") "offen" else status
        return kdsJson(b)
    }

    private fun geld(b: BigDecimal): String = b.setScale(2, RoundingMode.HALF_UP).toPlainString()
}
