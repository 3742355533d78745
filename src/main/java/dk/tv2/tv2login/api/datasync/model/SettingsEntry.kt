/*
 * Pairs the string key of one setting with its string value.
 */
package dk.tv2.tv2login.api.datasync.model

data class SettingsEntry (
        val key: String,
        val value: String
)
