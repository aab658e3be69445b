package de.renrora.pos

import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import org.junit.Test
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): the stub backend on loopback, the app's Server-URL setting pointed
 * at it, MainActivity launched on a landscape tablet; prints the first screen's texts and writes
 * target/start-screen.png. Not a test: surefire runs it only when asked with -Dtest=StartApp.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTestBase() {

    @Test
    fun start() {
        starten()
        warte("PIN eingeben")
        texte().forEach { println("Bildschirm: $it") }
        compose.waitForIdle()
        scenario!!.onActivity { activity ->
            val view = activity.window.decorView
            val bild = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bild))
            val datei = File("target/start-screen.png")
            datei.outputStream().use { bild.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: ${datei.absolutePath}")
        }
    }
}
