package dk.tv2.android.core.sharedsport.domain.entity.events

import dk.tv2.android.core.sharedsport.domain.entity.SportViewItem
import dk.tv2.android.core.sharedsport.domain.entity.SportViewItemType
import java.util.UUID
import kotlinx.serialization.Serializable

/**
 * Facts about a match or stage, one line each, under a title.
 */
@Serializable
data class MatchInfo(
    val text: List<String> = emptyList(),
    val title: String = "",
    val type: SportViewItemType = SportViewItemType.MATCHINFO,
    override val uuid: String = UUID.randomUUID().toString(),
) : SportViewItem {
    override val viewType: SportViewItemType get() = type
}
