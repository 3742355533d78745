package dk.tv2.android.core.sharedsport.domain.entity.bannergroup

import dk.tv2.android.core.sharedsport.domain.entity.SportViewItem
import dk.tv2.android.core.sharedsport.domain.entity.SportViewItemType
import java.util.UUID
import kotlinx.datetime.LocalDate
import kotlinx.serialization.Serializable

/**
 * A date header in a list, with the date as the service formats it (dateString).
 */
@Serializable
data class DateHeaderItem(
    val id: String = "",
    val dateString: String = "",
    val date: LocalDate? = null,
    val type: SportViewItemType = SportViewItemType.DATEHEADER,
    override val uuid: String = UUID.randomUUID().toString(),
) : SportViewItem {
    override val viewType: SportViewItemType get() = type
}
