package dk.tv2.player.core.stream

import dk.tv2.player.core.Request

/**
 * Resolves the [StreamType] of the provided [Request] by checking the Request id.
 */
object StreamTypeResolver {

    private const val VELNODEX = "velnodex"

    /**
     * Checks if the [request] id contains the substring "velnodex",
     * if true returns [StreamType.Velnodex]
     * otherwise [StreamType.Unknown]
     */
    fun getStreamType(request: Request): StreamType {
        // This is a case-sensitive substring match. For example, id "live-velnodex-42" gives
        // Velnodex, while "VELNODEX-1" gives Unknown.
        return if (request.id.contains(VELNODEX)) {
            StreamType.Velnodex
        } else {
            StreamType.Unknown
        }
    }
}
