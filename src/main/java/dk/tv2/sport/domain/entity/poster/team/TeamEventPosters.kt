/*
 * Wraps team event posters as a single SportViewItem of a given view type.
 */
package dk.tv2.sport.domain.entity.poster.team

import dk.tv2.android.core.sharedsport.domain.entity.SportViewItem
import dk.tv2.android.core.sharedsport.domain.entity.SportViewItemType
import dk.tv2.android.core.sharedsport.domain.entity.results.TeamEventPoster
import java.util.UUID

data class TeamEventPosters(
    override val viewType: SportViewItemType,
    val eventPosters: List<TeamEventPoster>,
    override val uuid: String = UUID.randomUUID().toString()
) : SportViewItem
