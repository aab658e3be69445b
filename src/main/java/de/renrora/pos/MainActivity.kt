/*
 * Builds the activity's Compose content by creating one navigation controller and handing it to
 * KasseNavHost.
 */
package de.renrora.pos

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.navigation.compose.rememberNavController
import dagger.hilt.android.AndroidEntryPoint

/**
 * Haupt-Activity der App; setzt die Compose-Oberfläche.
 */
@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // rememberNavController keeps the same controller across recompositions, so the
            // navigation state survives when the content redraws.
            val nav = rememberNavController()
            KasseNavHost(navController = nav)
        }
    }
}
