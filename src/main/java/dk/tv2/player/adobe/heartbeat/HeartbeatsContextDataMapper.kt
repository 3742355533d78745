/*
 * Turns a Meta item and an optional user id into the context data map sent with heartbeat
 * tracking. Every map call writes the item's fields into one shared HeartbeatsDataMapBuilder and
 * returns a copy of its contents. The subtitle methods write into that same builder and take
 * effect in the result of the next map call.
 */
package dk.tv2.player.adobe.heartbeat

import dk.tv2.player.core.meta.Meta
import dk.tv2.player.core.utils.time.DateFormatter

class HeartbeatsContextDataMapper(
    private val builder: HeartbeatsDataMapBuilder = HeartbeatsDataMapBuilder(),
    private val dateFormatter: DateFormatter = HeartbeatDateFormatter(),
    private val contentSite: String,
    private val platform: String
) {

    /**
     * The builder is shared across calls, so the subtitle flags stay in later results. Pubdate and
     * url are removed when the new item has none, so they never carry over to it.
     */
    fun map(info: Meta, userId: String? = null): Map<String, String> = builder.apply {
        setAdAllowed(info.isAdAllowed)
        setVideoCategory(info.category)
        if (info.isLive) setLive() else setVod()
        setVideoId(info.id)
        setLabels(info.labels)
        // A missing user id is stored as the UNKNOWN constant, so the customer id key is present
        // in every result.
        setUserId(userId ?: UNKNOWN)
        setPlatform(platform)
        setContentSite(contentSite)
        setVideoTitle(info.title)

        // Only a VOD item with a positive timestamp gets a date, formatted by dateFormatter (the
        // CET day-month-year format by default). A live item drops any date even when it has one.
        if (info.publicationDate > 0 && !info.isLive) {
            setPublicationDate(dateFormatter.format(info.publicationDate))
        } else {
            clearPublicationDate()
        }
        // platform is fixed per instance, so when it is tv2play this mapper never writes the url
        // and startedFrom entries.
        if (platform != "tv2play" && platform != "tv2play") {
            if (info.url.isNotBlank()) {
                setUrl(info.url)
            } else {
                clearUrl()
            }

            setStartedFrom(if (info.isMain) MAIN else EXTERNAL)
        }
    }.get()

    fun setSubtitlesAvailable() {
        builder.setSubtitlesAvailable(true)
    }

    fun setSubtitlesNotAvailable() {
        builder.setSubtitlesAvailable(false)
    }

    fun setSubtitlesEnabled() {
        builder.setSubtitlesEnabled(true)
    }

    fun setSubtitlesDisabled() {
        builder.setSubtitlesEnabled(false)
    }

    companion object {
        private const val MAIN = "main"
        private const val EXTERNAL = "external"
        private const val UNKNOWN = "anonym"
    }
}
