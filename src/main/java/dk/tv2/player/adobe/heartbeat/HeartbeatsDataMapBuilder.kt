/*
 * Collects heartbeat context data as string keys and values in one mutable map. Each setter
 * overwrites any earlier value for its key and returns the builder for chaining, and booleans are
 * stored as the text true or false. Keys stay in the map across calls until a clear method removes
 * them or a setter replaces them. get copies the map, so maps already handed out do not change
 * afterwards.
 */
package dk.tv2.player.adobe.heartbeat

/**
 * The backing map can be passed in, and the builder then writes straight into that caller's map
 * rather than a private one.
 */
class HeartbeatsDataMapBuilder(private val data: MutableMap<String, String> = mutableMapOf()) {

    fun get(): Map<String, String> = HashMap(data)

    fun setUserId(id: String): HeartbeatsDataMapBuilder {
        data[KEY_CUSTOMER_ID] = id
        return this
    }

    fun setPlatform(platform: String): HeartbeatsDataMapBuilder {
        data[KEY_CONTENT_PLATFORM] = platform
        return this
    }

    fun setVideoId(id: String): HeartbeatsDataMapBuilder {
        data[KEY_VIDEO_ID] = id
        return this
    }

    fun setLive(): HeartbeatsDataMapBuilder {
        data[KEY_VIDEO_STREAMING_TYPE] = "live"
        return this
    }

    fun setVod(): HeartbeatsDataMapBuilder {
        data[KEY_VIDEO_STREAMING_TYPE] = "vod"
        return this
    }

    fun setVideoCategory(category: String): HeartbeatsDataMapBuilder {
        data[KEY_VIDEO_CATEGORY] = category
        return this
    }

    fun setLabels(labels: String): HeartbeatsDataMapBuilder {
        data[KEY_VIDEO_LABELS] = labels
        return this
    }

    fun setVideoTitle(title: String): HeartbeatsDataMapBuilder {
        data[KEY_VIDEO_TITLE] = title
        return this
    }

    fun setSubtitlesAvailable(isAvailable: Boolean): HeartbeatsDataMapBuilder {
        data[KEY_VIDEO_SUBTITLES_AVAILABLE] = isAvailable.toString()
        return this
    }

    fun setSubtitlesEnabled(isEnabled: Boolean): HeartbeatsDataMapBuilder {
        data[KEY_VIDEO_SUBTITLES_ENABLED] = isEnabled.toString()
        return this
    }

    fun setContentSite(site: String): HeartbeatsDataMapBuilder {
        data[KEY_CONTENT_SITE] = site
        return this
    }

    fun setPublicationDate(date: String): HeartbeatsDataMapBuilder {
        data[KEY_VIDEO_PUBLICATION_DATE] = date
        return this
    }

    /**
     * The key is removed rather than blanked, so it is absent from later get results; clearing a
     * key that is not present does nothing.
     */
    fun clearPublicationDate(): HeartbeatsDataMapBuilder {
        data.remove(KEY_VIDEO_PUBLICATION_DATE)
        return this
    }

    fun setAdBlockEnabled(isEnabled: Boolean): HeartbeatsDataMapBuilder {
        data[KEY_VIDEO_AD_BLOCK_ENABLED] = isEnabled.toString()
        return this
    }

    fun setAdAllowed(isAllowed: Boolean): HeartbeatsDataMapBuilder {
        data[KEY_VIDEO_AD_ALLOWED] = isAllowed.toString()
        return this
    }

    fun setUrl(url: String): HeartbeatsDataMapBuilder {
        data[KEY_VIDEO_URL] = url
        return this
    }

    fun clearUrl(): HeartbeatsDataMapBuilder {
        data.remove(KEY_VIDEO_URL)
        return this
    }

    fun setStartedFrom(startedFrom: String): HeartbeatsDataMapBuilder {
        data[KEY_VIDEO_STARTED_FROM] = startedFrom
        return this
    }

    fun setTitle(title: String): HeartbeatsDataMapBuilder {
        data[KEY_TITLE] = title
        return this
    }

    /**
     * These strings are the keys written into the map, so renaming one changes that key in every
     * result.
     */
    companion object {
        private const val KEY_CUSTOMER_ID = "segment.custid"
        private const val KEY_CONTENT_PLATFORM = "content.platform"
        private const val KEY_VIDEO_ID = "video.id"
        private const val KEY_VIDEO_TITLE = "video.title"
        private const val KEY_VIDEO_STREAMING_TYPE = "video.streamingtype"
        private const val KEY_VIDEO_CATEGORY = "video.category"
        private const val KEY_VIDEO_LABELS = "video.labels"
        private const val KEY_VIDEO_SUBTITLES_AVAILABLE = "video.subtitles_available"
        private const val KEY_VIDEO_SUBTITLES_ENABLED = "video.subtitles_enabled"
        private const val KEY_CONTENT_SITE = "content.site"
        private const val KEY_VIDEO_PUBLICATION_DATE = "video.pubdate"
        private const val KEY_VIDEO_AD_BLOCK_ENABLED = "video.adblockEnabled"
        private const val KEY_VIDEO_AD_ALLOWED = "video.adAllowed"
        private const val KEY_VIDEO_URL = "video.url"
        private const val KEY_VIDEO_STARTED_FROM = "video.startedFrom"
        private const val KEY_TITLE = "title"
    }
}
