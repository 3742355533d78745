/*
 * Wraps only a list of setting entries, with no category or time.
 */
package dk.tv2.tv2login.api.datasync.model

data class SettingsCategoryToSave (
        val settingEntries: List<SettingsEntry>
)
