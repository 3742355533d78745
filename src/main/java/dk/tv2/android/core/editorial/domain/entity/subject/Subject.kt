package dk.tv2.android.core.editorial.domain.entity.subject

/**
 * A subject (topic) articles are tagged with.
 */
data class Subject(
    val id: String = "",
    val title: String = "",
)
