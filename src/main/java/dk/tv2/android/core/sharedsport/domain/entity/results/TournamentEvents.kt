package dk.tv2.android.core.sharedsport.domain.entity.results

import dk.tv2.android.core.sharedsport.domain.entity.SportViewItem
import dk.tv2.android.core.sharedsport.domain.entity.SportViewItemType
import java.util.UUID
import kotlinx.serialization.Serializable

/**
 * A tournament of the day's results with its events under a header linking to the tournament.
 */
@Serializable
data class TournamentEvents(
    val type: SportViewItemType = SportViewItemType.TOURNAMENTLINKHEADER,
    val id: String = "",
    val name: String = "",
    val image: String? = null,
    val countryCode: String? = null,
    val gender: String? = null,
    val eventItems: List<SportViewItem> = emptyList(),
    override val uuid: String = UUID.randomUUID().toString(),
) : SportViewItem {
    override val viewType: SportViewItemType get() = type
}
