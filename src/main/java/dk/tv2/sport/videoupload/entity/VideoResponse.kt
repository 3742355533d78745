package dk.tv2.sport.videoupload.entity

/**
 * The video site's answer to an upload token request: the site and the token to upload with.
 */
data class VideoResponse(
    val site: Site?,
    val uploadtoken: Uploadtoken
)
