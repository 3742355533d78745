/*
 * Wraps a list of settings categories as a single response object.
 */
package dk.tv2.tv2login.api.datasync.model

data class SettingsResponse(
        val allSettings: List<SettingsCategory>
)
