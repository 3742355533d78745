/*
 * Enumerates four services, each paired with a lowercase string key.
 */
package dk.tv2.tv2login.api.datasync.model

enum class AppSettingsService(val key: String) {
    SPORT("sport"),
    VEJR("vejr"),
    TVTID("tvtid"),
    NYHEDER("nyheder")
}
