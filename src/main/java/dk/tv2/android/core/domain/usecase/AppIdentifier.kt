package dk.tv2.android.core.domain.usecase

/**
 * Each constant carries its own string id, separate from its name.
 */
enum class AppIdentifier(val id: String) {
    NEWS("nyhedscenter"),
    SPORT("sport"),
    WEATHER("vejr")
}
