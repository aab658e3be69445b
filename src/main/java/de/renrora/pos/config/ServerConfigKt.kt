@file:JvmName("ServerConfigKt")

package de.renrora.pos.config

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

/**
 * The delegate keeps one DataStore per process for this file name.
 */
internal val Context.serverDataStore by preferencesDataStore(name = "kasse_server_config")
