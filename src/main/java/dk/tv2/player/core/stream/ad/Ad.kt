package dk.tv2.player.core.stream.ad

import dk.tv2.player.core.stream.Stream

/**
 * An ad to play before the content: a VAST tag URL for IMA, or for a DAI stream the asset id and
 * api key with the DRM player id and session token. An empty url means there is no ad.
 */
data class Ad(
    override val url: String = "",
    val id: String = "",
    val key: String = "",
    val ppid: String = "",
    val vendor: Vendor = Vendor.Unknown,
    val playerId: String = "",
    val sessionToken: String = ""
) : Stream {

    companion object {
        private val EMPTY = Ad()

        fun empty(): Ad = EMPTY
    }
}
