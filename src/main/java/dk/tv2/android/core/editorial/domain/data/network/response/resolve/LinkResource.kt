package dk.tv2.android.core.editorial.domain.data.network.response.resolve

import dk.tv2.android.core.player.entity.CoreVideo

/**
 * A link the resolve bridge opens: its type says how, url is the address (may be empty) and video
 * is set for video links.
 */
data class LinkResource(
    val type: LinkResourceType,
    val url: String,
    val video: CoreVideo? = null,
)
