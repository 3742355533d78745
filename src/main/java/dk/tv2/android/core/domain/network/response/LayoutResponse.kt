/*
 * Two layout strings plus narrow, an array of arrays of teaser layouts.
 */
package dk.tv2.android.core.domain.network.response

class LayoutResponse {
    var background: String? = null
    var textColor: String? = null
    var narrow: Array<Array<TeaserLayoutResponse>>? = null
}
