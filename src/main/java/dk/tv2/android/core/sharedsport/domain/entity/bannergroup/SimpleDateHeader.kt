package dk.tv2.android.core.sharedsport.domain.entity.bannergroup

import dk.tv2.android.core.sharedsport.domain.entity.SportViewItem
import dk.tv2.android.core.sharedsport.domain.entity.SportViewItemType
import java.time.ZonedDateTime
import java.util.UUID

/**
 * A date header the app puts between the matches of one day and the next; dateString is the date
 * as shown.
 */
data class SimpleDateHeader(
    val date: ZonedDateTime,
    val dateString: String,
    override val uuid: String = UUID.randomUUID().toString(),
) : SportViewItem {
    override val viewType: SportViewItemType get() = SportViewItemType.DATEHEADER
}
