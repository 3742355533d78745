/*
 * A frontpage tab: a title paired with a section id.
 */
package dk.tv2.sport.domain.entity.frontpage

data class FrontpageTab(
    val title: String,
    val sectionId: String
)
