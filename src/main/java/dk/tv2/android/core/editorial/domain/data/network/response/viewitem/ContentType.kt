package dk.tv2.android.core.editorial.domain.data.network.response.viewitem

/**
 * The kind of content a teaser opens; value is the backend's and the route's spelling.
 */
enum class ContentType(val value: String) {
    ARTICLE("article");

    companion object {
        /** Unknown or missing values open as an article. */
        fun fromValue(value: String?): ContentType = entries.firstOrNull { it.value == value } ?: ARTICLE
    }
}
