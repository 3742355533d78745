package dk.tv2.android.core.domain.usecase

/**
 * Each constant carries its own string id, separate from its name.
 */
enum class AppIdentifier(val id: String) {
    NEWS("nyhedscenter"),
    SPORT("sport"),
    WEATHER("vejr");

    companion object {
        /** The app whose id is a part of the package name (e.g. "dk.tv2.sport"); SPORT when none is. */
        fun fromPackageName(packageName: String): AppIdentifier =
            entries.firstOrNull { it.id in packageName.split('.') } ?: SPORT
    }
}
