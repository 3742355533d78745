package dk.tv2.player.core.stream

import dk.tv2.player.core.Request

/**
 * Resolves the [StreamType] of the provided [Request] by checking the Request id.
 */
object StreamTypeResolver {

    private const val YOSPACE = "yospace"

    /**
     * Checks if the [request] id contains the substring "yospace",
     * if true returns [StreamType.Yospace]
     * otherwise [StreamType.Unknown]
     */
    fun getStreamType(request: Request): StreamType {
        // This is a case-sensitive substring match. For example, id "live-yospace-42" gives
        // Yospace, while "YOSPACE-1" gives Unknown.
        return if (request.id.contains(YOSPACE)) {
            StreamType.Yospace
        } else {
            StreamType.Unknown
        }
    }
}
