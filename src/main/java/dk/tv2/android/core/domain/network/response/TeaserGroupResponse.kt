/*
 * Pairs a layout with a list of teasers; either may be null.
 */
package dk.tv2.android.core.domain.network.response

class TeaserGroupResponse {
    var layout: LayoutResponse? = null
    var content: List<TeaserResponse>? = null
}
