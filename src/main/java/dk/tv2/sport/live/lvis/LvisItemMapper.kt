/*
 * Maps Lvis API responses into clickable recycler items; every event in one response gets the same
 * URL, built from the project's embed value.
 */
package dk.tv2.sport.live.lvis

import dk.tv2.sport.live.lvis.entity.LvisEventResponse
import dk.tv2.sport.live.lvis.entity.Lvisresponse

fun LvisEventResponse.toLvisItem(embedding: String, callback: LvisEventClickListener): SportsLiveLvisRecyclerItem =
    SportsLiveLvisRecyclerItem(
        id = id,
        startTime = startAt,
        endTime = endAt,
        title = customFields?.en?.pageTitle?: "",
        description = customFields?.en?.pageDescription?: "",
        imageUrl = imageUrl,
        url = embedding,
        callback
    )

fun Lvisresponse.toLvisItems(callback: LvisEventClickListener): List<SportsLiveLvisRecyclerItem> {
    // A null events list yields an empty list rather than null.
    return events?.map { it.toLvisItem(LvisUrlFactory.create(project.embed), callback) } ?: emptyList()
}
