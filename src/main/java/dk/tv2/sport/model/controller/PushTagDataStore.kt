/*
 * Keeps the map of expiring push tags as one JSON string under a single preferences key. Each
 * update overwrites the whole stored map rather than merging into it.
 */
package dk.tv2.sport.model.controller

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import dk.tv2.sport.model.PreferencesDataStore

import javax.inject.Inject

class PushTagDataStore @Inject constructor(
    internal val preferencesDataStore: PreferencesDataStore,
) {
    companion object {
        private val EXPIRING_TAGS_KEY: Preferences.Key<String> = stringPreferencesKey("expiring_tags_key_3_2_0")
    }

    suspend fun updateExpiringTags(tags: Map<String, Long>) {
        val gson = Gson()
        val hashMapString: String = gson.toJson(tags)
        preferencesDataStore.updateValue(hashMapString, EXPIRING_TAGS_KEY)
    }

    /**
     * If nothing has been stored, the "{}" default gives an empty map; Gson parses into a HashMap,
     * so callers can modify the result.
     */
    suspend fun getExpiringTags(): MutableMap<String, Long> {
        val gson = Gson()
        val hashMapString: String = preferencesDataStore.getValue(EXPIRING_TAGS_KEY, "{}")
        val type = object : TypeToken<HashMap<String, Long>>() {}.type
        return gson.fromJson(hashMapString, type)
    }
}
