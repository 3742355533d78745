package dk.tv2.android.core.editorial.ui.resolver

/**
 * The kinds of editorial urn a news list can show; type is the name routes and links carry.
 */
enum class EditorialResolvableType(val type: String) {
    Section("section"),
    Event("event"),
    SectionPreview("sectionpreview"),
    LatestNewsDeck("latestnewsdeck"),
    WeatherCarousel("weathercarousel");

    companion object {
        fun fromString(type: String?): EditorialResolvableType? = entries.firstOrNull { it.type.equals(type, ignoreCase = true) }
    }
}
