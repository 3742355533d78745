/*
 * Holds an optional video id, which defaults to null when it is not given.
 */
package dk.tv2.android.core.domain.network

class VideoResponse(val videoId: String? = null)
