package dk.tv2.android.core.sharedsport.domain.entity.section

/**
 * What a section of the sections list opens: a sport section, a tournament, or an editorial page.
 */
enum class SectionType {
    SECTION,
    TOURNAMENT,
    EDITORIAL,
}
