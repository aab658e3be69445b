@file:JvmName("TokenStoreKt")

package de.renrora.pos.data.local

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

/**
 * The delegate keeps one DataStore per process for this file name.
 */
internal val Context.dataStore by preferencesDataStore(name = "kasse_session")
