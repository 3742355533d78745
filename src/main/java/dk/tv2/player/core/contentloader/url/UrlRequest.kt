package dk.tv2.player.core.contentloader.url

import dk.tv2.player.core.Request
import kotlinx.android.parcel.Parcelize

/**
 * Request model for [UrlContentLoader].
 */
@Parcelize
data class UrlRequest(
    override val id: String,
    override val startPosition: Long = 0L,
    override val skipAds: Boolean = false,
    val drmToken: String = ""
) : Request
