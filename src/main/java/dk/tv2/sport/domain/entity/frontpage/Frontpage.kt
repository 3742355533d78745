/*
 * Frontpage model made up of a list of tabs.
 */
package dk.tv2.sport.domain.entity.frontpage

data class Frontpage(
    val tabs: List<FrontpageTab>,
)
