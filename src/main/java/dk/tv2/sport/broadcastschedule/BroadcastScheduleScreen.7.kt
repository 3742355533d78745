package dk.tv2.sport.broadcastschedule

import dk.tv2.android.core.domain.entity.broadcastschedule.BroadcastContentItem
import dk.tv2.android.core.domain.entity.broadcastschedule.BroadcastListingItem
import dk.tv2.android.core.domain.entity.broadcastschedule.HeaderItem
import dk.tv2.android.core.domain.entity.broadcastschedule.HeaderType
import dk.tv2.android.core.domain.entity.broadcastschedule.TimeHeaderItem

// Sample listing data: a header, a time header and a few broadcast entries.
private fun getData(): List<BroadcastListingItem> = listOf(
    HeaderItem(
        title = "Header title",
        headerType = HeaderType.TODAY,
    ),
    TimeHeaderItem(title = "19:00"),
    BroadcastContentItem(
        type = 4,
        item = getBroadcastItem(),
        backgroundContentTitle = "I dag",
        shouldShowBottomSeparator = false,
    ),
    BroadcastContentItem(
        type = 1,
        item = getBroadcastItem1(),
        backgroundContentTitle = "I dag",
        shouldShowBottomSeparator = false,
    ),
    BroadcastContentItem(
        type = 2,
        item = getBroadcastItem(),
        backgroundContentTitle = "I dag",
        shouldShowBottomSeparator = false,
    ),
    BroadcastContentItem(
        type = 2,
        item = getBroadcastItem(),
        backgroundContentTitle = "I dag",
        shouldShowBottomSeparator = false,
    ),
)
