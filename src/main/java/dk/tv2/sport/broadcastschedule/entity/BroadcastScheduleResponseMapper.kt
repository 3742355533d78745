/*
 * Flattens per-day schedule data into one list of listing rows. Each day gives a dated header,
 * then each distinct start time gives a time header followed by that time's broadcasts. Day
 * headers and item rows take their kind from date checks made while mapping, so the same data
 * mapped at another moment can yield different kinds. Nullable response fields become non-null
 * BroadcastItem values before the rows are built.
 */
package dk.tv2.sport.broadcastschedule.entity

import dk.tv2.android.core.common.datetime.DateComparisonHelper.isLive
import dk.tv2.android.core.common.datetime.DateComparisonHelper.isPastYesterday
import dk.tv2.android.core.common.datetime.DateComparisonHelper.isToday
import dk.tv2.android.core.common.datetime.DateComparisonHelper.isTomorrow
import dk.tv2.android.core.common.datetime.DateComparisonHelper.isYesterday
import dk.tv2.android.core.common.datetime.DateTimeFormatter3.getDayDateMonthMedium
import dk.tv2.android.core.common.datetime.DateTimeFormatter3.getShortTime
import dk.tv2.android.core.common.datetime.DateTimeFormatter3.isAfterNow
import dk.tv2.android.core.common.datetime.DateTimeFormatter3.isBeforeNow
import dk.tv2.android.core.domain.entity.broadcastschedule.BroadcastContentItem
import dk.tv2.android.core.domain.entity.broadcastschedule.BroadcastItem
import dk.tv2.android.core.domain.entity.broadcastschedule.BroadcastListingItem
import dk.tv2.android.core.domain.entity.broadcastschedule.HeaderItem
import dk.tv2.android.core.domain.entity.broadcastschedule.HeaderType
import dk.tv2.android.core.domain.entity.broadcastschedule.TimeHeaderItem
import java.util.Date

/**
 * Keeps the input day order. Every day adds its header even when it has no items, so an empty day
 * yields one row and an empty input list yields an empty result.
 */
fun List<BroadcastScheduleForDay>.toBroadcastSchedule(): List<BroadcastListingItem> {
    val broadcastSchedule = mutableListOf<BroadcastListingItem>()
    this.forEach {
        broadcastSchedule.add(it.createHeader())
        broadcastSchedule.addAll(it.createBroadcastListingItems())
    }
    return broadcastSchedule
}

/**
 * The header text and its kind both come from the day's startTime, and the when takes the first
 * check that matches.
 */
fun BroadcastScheduleForDay.createHeader(): BroadcastListingItem {
    val date = Date(startTime)
    val headerText = date.getDayDateMonthMedium(extraSpace = false)
    return when {
        date.isYesterday() ->
            HeaderItem(headerText, HeaderType.YESTERDAY)

        date.isToday() ->
            HeaderItem(headerText, HeaderType.TODAY)

        date.isTomorrow() ->
            HeaderItem(headerText, HeaderType.TOMORROW)

        // This sits after the yesterday check, so a date from yesterday gets YESTERDAY rather than
        // PAST; dates matching no check fall to FUTURE.
        date.isPastYesterday() ->
            HeaderItem(headerText, HeaderType.PAST)

        else ->
            HeaderItem(headerText, HeaderType.FUTURE)
    }
}

// Groups the day's broadcasts by start time, each group preceded by a time header.
fun BroadcastScheduleForDay.createBroadcastListingItems(): List<BroadcastListingItem> {
    val broadcastItemsFromDay =
        items.map {
            it.toBroadcastItem()
        }

    // groupBy keys on the raw millisecond startTime and keeps keys in first-seen order. Start
    // times 1000, 2000, 1000 give [time 1000, item 1, item 3, time 2000, item 2], and two starts
    // that differ only by seconds get separate headers.
    return broadcastItemsFromDay
        .groupBy { it.startTime }
        .flatMap { (startTime, broadcastItemModuleList) ->
            listOf(startTime.getShortTime().toBroadcastListingTimeItem()) +
                broadcastItemModuleList.map { broadcastItem -> broadcastItem.toBroadcastListingItem() }
        }
}

/**
 * Null strings become empty strings and a null endTime becomes 0, so the end-time checks in
 * toBroadcastListingItem get 0 instead of null.
 */
fun BroadcastScheduleItem.toBroadcastItem(): BroadcastItem =
    BroadcastItem(
        id = id,
        approximateStartTime = approximateStartTime,
        cancelled = cancelled,
        channelId = channelId,
        channelName = channelName,
        channelLogoUrl = channelLogoUrl,
        channelUrl = channelUrl.orEmpty(),
        endTime = endTime ?: 0,
        importantInfo = importantInfo.orEmpty(),
        nationalAttendance = nationalAttendance,
        sport = sport.orEmpty(),
        startTime = startTime,
        teamOne = teamOne.orEmpty(),
        teamTwo = teamTwo.orEmpty(),
        title = title.orEmpty(),
        tournamentInfo = tournamentInfo.orEmpty(),
        tournamentName = tournamentName.orEmpty(),
    )

fun String.toBroadcastListingTimeItem(): BroadcastListingItem {
    return TimeHeaderItem(this)
}

/**
 * Every content row stores this item and its formatted start time; only the type differs between
 * branches.
 */
fun BroadcastItem.toBroadcastListingItem(): BroadcastListingItem {
    val formattedTimestamp = startTime.getShortTime()
    // Order sets priority: live wins over cancelled, and cancelled wins over ended or upcoming. An
    // item matching none gets a bare item with the undefined view type.
    return when {
        startTime.isLive(endTime) -> BroadcastContentItem(
            type = BroadcastListingItem.BROADCAST_LISTING_TYPE_LIVE,
            broadcastItem = this,
            shortTime = formattedTimestamp
        )

        cancelled -> BroadcastContentItem(
            type = BroadcastListingItem.BROADCAST_LISTING_TYPE_CANCELLED,
            broadcastItem = this,
            shortTime = formattedTimestamp
        )

        // For an item whose endTime was null, this check runs on 0.
        endTime.isBeforeNow() -> BroadcastContentItem(
            type = BroadcastListingItem.BROADCAST_LISTING_TYPE_PAST,
            broadcastItem = this,
            shortTime = formattedTimestamp
        )

        // Reached only when the item is not live, not cancelled and not ended. If this check fails
        // too, the row has the undefined type and carries neither the item nor the time text.
        startTime.isAfterNow() -> BroadcastContentItem(
            type = BroadcastListingItem.BROADCAST_LISTING_TYPE_FUTURE,
            broadcastItem = this,
            shortTime = formattedTimestamp
        )

        else -> object : BroadcastListingItem(BroadcastListingItem.BROADCAST_LISTING_TYPE_UNDEFINED) {}
    }
}
