/*
 * Pairs one Layout with an ordered list of teasers as a FlowItem.
 */
package dk.tv2.android.core.domain.entity

data class TeaserGroup(
    val layout: Layout,
    val content: List<Teaser>,
) : FlowItem()
