package dk.tv2.sport.model

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.preferencesDataStore
import java.io.IOException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

// One data store per process for the file: every instance of the class below shares it.
private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
    name = "sport_data_store"
)

class PreferencesDataStore(val context: Context) {
    /**
     * The edit call applies the change atomically and suspends until it is persisted.
     */
    suspend fun <T> updateValue(value: T, key: Preferences.Key<T>) {
        context.dataStore.edit { preferences ->
            preferences[key] = value
        }
    }

    /**
     * Only one snapshot is read via first(); a key that is not stored yields defaultValue.
     */
    suspend fun <T> getValue(key: Preferences.Key<T>, defaultValue: T): T =
        context.dataStore.data
            .catch { exception ->
                // dataStore.data throws an IOException when an error occurs reading data
                if (exception is IOException) {
                    // Empty preferences turn a read failure into the default value instead of an
                    // exception.
                    emit(emptyPreferences())
                } else {
                    throw exception
                }
            }
            .map {
                it[key] ?: defaultValue
            }
            .first()

    suspend fun <T> getValue(mapper: (Preferences) -> T): T =
        context.dataStore.data
            .catch { exception ->
                // dataStore.data throws an IOException when an error occurs reading data
                if (exception is IOException) {
                    // On a read failure the mapper receives empty preferences, so it must handle
                    // absent keys.
                    emit(emptyPreferences())
                } else {
                    throw exception
                }
            }
            .map {
                mapper(it)
            }
            .first()
}
