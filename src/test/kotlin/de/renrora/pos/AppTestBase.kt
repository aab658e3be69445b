package de.renrora.pos

import android.content.Context
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ComposeTimeoutException
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import de.renrora.pos.config.ServerConfig
import de.renrora.pos.data.local.TokenStore
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.StubBackend

/**
 * Runs MainActivity with the real Hilt graph against the stub backend, on a landscape tablet.
 * The app's own Server-URL setting is pointed at the stub before the activity starts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
abstract class AppTestBase {
    @get:Rule
    val compose = createEmptyComposeRule()

    lateinit var stub: StubBackend
    var scenario: ActivityScenario<MainActivity>? = null
    val context: Context get() = ApplicationProvider.getApplicationContext()
    val tokenStore get() = TokenStore(context)

    @Before
    fun stubStarten() {
        stub = StubBackend()
        runBlocking {
            tokenStore.clearAll()
            ServerConfig(context).saveBaseUrl(stub.url)
        }
    }

    @After
    fun stubStoppen() {
        scenario?.close()
        stub.close()
    }

    /** Starts the app, logged in at the stub and tied to its first till as asked. */
    fun starten(angemeldet: Boolean = false, kasse: Boolean = false) {
        runBlocking {
            if (angemeldet) {
                tokenStore.saveTokens(stub.anmelden(), "refresh")
                tokenStore.saveUser("u1", stub.kassierer, "kassierer")
                tokenStore.saveDevice(BuildConfig.DEFAULT_DEVICE_ID)
            }
            if (kasse) tokenStore.saveKasse(stub.kassen[0].id, stub.kassen[0].name, stub.filialeId)
        }
        scenario = ActivityScenario.launch(MainActivity::class.java)
    }

    fun warte(text: String, substring: Boolean = false): SemanticsNodeInteraction {
        try {
            compose.waitUntil(10_000) { compose.onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty() }
        } catch (e: ComposeTimeoutException) {
            throw AssertionError("\"$text\" not shown; on screen: ${texte()}", e)
        }
        return compose.onAllNodesWithText(text, substring = substring)[0]
    }

    /** Every text on screen, for the start command and for failure messages. */
    fun texte(): List<String> =
        compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
            .fetchSemanticsNodes().flatMap { node -> node.config[SemanticsProperties.Text].map { it.text } }

    fun tippe(text: String) {
        warte(text)
        // Nodes below the fold of a scrolling column (the receipt) are scrolled into view first.
        compose.onNodeWithText(text).apply { runCatching { performScrollTo() } }.performClick()
    }

    /** Taps the first node with [text], e.g. a product in the grid when the cart names it too. */
    fun tippeErstes(text: String) {
        warte(text).performClick()
    }

    /** Switches to the shell's tab [name]. */
    fun tab(name: String) {
        warte(name)
        compose.onAllNodes(hasText(name) and hasClickAction())[0].performClick()
    }

    /** Types [text] into the text field labelled [label]. */
    fun eingeben(label: String, text: String) {
        warte(label)
        compose.onNode(hasSetTextAction() and hasText(label)).performTextReplacement(text)
    }

    /** Taps "Neuer Verkauf" once the receipt has loaded; a tap while it loads is lost as the layout moves. */
    fun neuerVerkauf() {
        compose.waitUntil(10_000) { texte().any { Regex("Bon #\\d+").matches(it) } }
        tippe("Neuer Verkauf")
    }

    /** Sells the given products from the Kasse tab and sends the order. */
    fun verkaufen(vararg produkte: String) {
        produkte.forEach(::tippeErstes)
        // The button stays disabled while the catalogue reloads.
        compose.waitUntil(10_000) { runCatching { compose.onNodeWithText("Bestellung senden").assertIsEnabled() }.isSuccess }
        tippe("Bestellung senden")
        warte("Zu zahlen", substring = true)
    }
}
