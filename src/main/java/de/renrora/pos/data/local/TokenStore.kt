/*
 * Persists session values as strings in a Preferences DataStore file named kasse_session: access
 * and refresh tokens, user data, device identifiers and the Kasse with its Filiale. The Flow
 * properties emit whenever the store changes, while the suspend getters read one snapshot and
 * return. Related keys are written together in one edit call, and clearAll wipes every key, the
 * device values included.
 */
package de.renrora.pos.data.local

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

/**
 * The delegate yields one DataStore per process for this file name; keep it top-level, since a
 * second DataStore over the same file fails at runtime.
 */
internal val Context.dataStore by preferencesDataStore(name = "kasse_session")

@Singleton
class TokenStore @Inject constructor(
    @ApplicationContext private val context: Context
) {
    private val ACCESS_TOKEN  = stringPreferencesKey("access_token")
    private val REFRESH_TOKEN = stringPreferencesKey("refresh_token")
    private val USER_ID       = stringPreferencesKey("user_id")
    private val USER_NAME     = stringPreferencesKey("user_name")
    private val USER_TYPE     = stringPreferencesKey("user_type")
    private val DEVICE_ID     = stringPreferencesKey("device_id")
    private val DEVICE_UUID   = stringPreferencesKey("device_uuid")
    private val KASSE_ID      = stringPreferencesKey("kasse_id")
    private val KASSE_NAME    = stringPreferencesKey("kasse_name")
    private val FILIALE_ID    = stringPreferencesKey("filiale_id")

    // Each map runs on every edit of any key, so a Flow can emit the same value again after an
    // unrelated key changes.
    val accessToken:  Flow<String?> = context.dataStore.data.map { it[ACCESS_TOKEN] }
    val refreshToken: Flow<String?> = context.dataStore.data.map { it[REFRESH_TOKEN] }
    val userId:       Flow<String?> = context.dataStore.data.map { it[USER_ID] }
    val userName:     Flow<String?> = context.dataStore.data.map { it[USER_NAME] }
    val deviceId:     Flow<String?> = context.dataStore.data.map { it[DEVICE_ID] }
    val kasseId:      Flow<String?> = context.dataStore.data.map { it[KASSE_ID] }
    val kasseName:    Flow<String?> = context.dataStore.data.map { it[KASSE_NAME] }
    val filialeId:    Flow<String?> = context.dataStore.data.map { it[FILIALE_ID] }

    // first() takes the current snapshot and stops collecting, so a getter never waits for later
    // changes.
    suspend fun getAccessToken(): String? = context.dataStore.data.first()[ACCESS_TOKEN]
    suspend fun getKasseId():     String? = context.dataStore.data.first()[KASSE_ID]
    suspend fun getFilialeId():   String? = context.dataStore.data.first()[FILIALE_ID]
    suspend fun getUserName(): String? = context.dataStore.data.first()[USER_NAME]
    suspend fun getDeviceId():     String? = context.dataStore.data.first()[DEVICE_ID]
    suspend fun getDeviceUuid(): String? = context.dataStore.data.first()[DEVICE_UUID]

    // One edit is one atomic transaction, so readers never see a new access token paired with an
    // old refresh token.
    suspend fun saveTokens(access: String, refresh: String) {
        context.dataStore.edit {
            it[ACCESS_TOKEN]  = access
            it[REFRESH_TOKEN] = refresh
        }
    }

    suspend fun saveUser(id: String, name: String, typ: String) {
        context.dataStore.edit {
            it[USER_ID]   = id
            it[USER_NAME] = name
            it[USER_TYPE] = typ
        }
    }

    suspend fun saveDevice(deviceId: String) {
        context.dataStore.edit { it[DEVICE_ID] = deviceId }
    }

    suspend fun saveDeviceUuid(uuid: String) {
        context.dataStore.edit { it[DEVICE_UUID] = uuid }
    }

    suspend fun saveKasse(kasseId: String, kasseName: String, filialeId: String) {
        context.dataStore.edit {
            it[KASSE_ID]   = kasseId
            it[KASSE_NAME] = kasseName
            it[FILIALE_ID] = filialeId
        }
    }

    // Removes every key in the file, so saveDevice and saveDeviceUuid must run again before their
    // getters return values.
    suspend fun clearAll() {
        context.dataStore.edit { it.clear() }
    }
}
