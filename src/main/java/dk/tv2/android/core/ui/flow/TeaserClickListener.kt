/*
 * Callback through which the flow's teaser group holders report a tapped teaser.
 */
package dk.tv2.android.core.ui.flow

import dk.tv2.android.core.domain.entity.Teaser

interface TeaserClickListener {
    fun onTeaserClicked(teaser: Teaser)
}
