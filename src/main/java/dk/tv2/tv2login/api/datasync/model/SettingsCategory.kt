/*
 * Holds one named settings category, its update time and its entries.
 */
package dk.tv2.tv2login.api.datasync.model

data class SettingsCategory (
        val category: String,
        val updatedTime: Long,
        val settingEntries: List<SettingsEntry>
)
