package de.renrora.pos

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

/**
 * Application-Klasse – Hilt-Einstiegspunkt.
 * Alle Hilt-Komponenten werden hier initialisiert.
 */
@HiltAndroidApp(Application::class)
class KasseApplication : Hilt_KasseApplication()
