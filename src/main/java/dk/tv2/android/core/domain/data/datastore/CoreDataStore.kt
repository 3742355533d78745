/*
 * Reads and writes the core settings in a Preferences DataStore: the server endpoint name, the
 * user id and the native-ad debug flag. Each getter takes the first current snapshot with first(),
 * so it sees the latest stored value but does not follow later changes. NetworkModule reads the
 * endpoint once at start-up through the blocking variant.
 */
package dk.tv2.android.core.domain.data.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import dk.tv2.android.core.common.network.serverendpoint.ServerEndpoint
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/** The core library's stored settings: chosen server endpoint, user id and the ad debug flag. */
@Singleton
class CoreDataStore @Inject constructor(
    private val dataStore: DataStore<Preferences>,
) {
    /**
     * Stores the endpoint by name, so this read and setServerEndpoint must agree on names. When
     * nothing has been stored, fromName gets null.
     */
    suspend fun getServerEndpoint(): ServerEndpoint =
        ServerEndpoint.fromName(dataStore.data.first()[SERVER_ENDPOINT])

    /** For start-up code that cannot suspend; blocks the calling thread on the read. */
    fun getServerEndpointBlocking(): ServerEndpoint = runBlocking { getServerEndpoint() }

    /**
     * The Retrofit singleton has already read the endpoint, so a new value takes effect only after
     * the app restarts.
     */
    suspend fun setServerEndpoint(endpoint: ServerEndpoint) {
        dataStore.edit { it[SERVER_ENDPOINT] = endpoint.name }
    }

    /**
     * Null until setUserUuid has been called.
     */
    suspend fun getUserUuid(): String? = dataStore.data.first()[USER_UUID]

    suspend fun setUserUuid(uuid: String) {
        dataStore.edit { it[USER_UUID] = uuid }
    }

    /**
     * Missing means off.
     */
    suspend fun getIsDebugNativeAd(): Boolean = dataStore.data.first()[DEBUG_NATIVE_AD] ?: false

    suspend fun setIsDebugNativeAd(isDebugNativeAd: Boolean) {
        dataStore.edit { it[DEBUG_NATIVE_AD] = isDebugNativeAd }
    }

    /**
     * These key names are what the file stores on disk; renaming one drops the value already saved
     * under it.
     */
    private companion object {
        val SERVER_ENDPOINT = stringPreferencesKey("server_endpoint")
        val USER_UUID = stringPreferencesKey("user_uuid")
        val DEBUG_NATIVE_AD = booleanPreferencesKey("debug_native_ad")
    }
}
