/*
 * Stores the ui mode as its enum name under one string preference and reads it back as a flow of
 * enum values.
 */
package dk.tv2.android.core.login.domain.data.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import dk.tv2.android.core.designsystem.custom.resources.uimode.UiMode
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The user's chosen ui mode; LIGHT until one is chosen. */
@Singleton
class UiModeDataStore @Inject constructor(
    private val dataStore: DataStore<Preferences>,
) {
    /**
     * Emits again on every preference change; an absent value, or a name that no entry matches,
     * gives LIGHT.
     */
    val uiMode: Flow<UiMode> = dataStore.data.map { preferences ->
        UiMode.entries.firstOrNull { it.name == preferences[UI_MODE] } ?: UiMode.LIGHT
    }

    suspend fun setUiMode(uiMode: UiMode) {
        dataStore.edit { it[UI_MODE] = uiMode.name }
    }

    private companion object {
        /**
         * Changing this key leaves saved choices unread, so every user falls back to LIGHT.
         */
        val UI_MODE = stringPreferencesKey("ui_mode")
    }
}
