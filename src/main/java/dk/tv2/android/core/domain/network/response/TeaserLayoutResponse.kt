/*
 * Layout strings for one teaser cell; each stays null unless set.
 */
package dk.tv2.android.core.domain.network.response

class TeaserLayoutResponse {
    var cellType: String? = null
    var textColor: String? = null
    var headingSize: String? = null
}
