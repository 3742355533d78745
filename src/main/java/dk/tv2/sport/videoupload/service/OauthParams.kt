package dk.tv2.sport.videoupload.service

/**
 * Who uploads: the name and email typed on the upload screen, sent with the token request.
 */
data class OauthParams(
    val name: String,
    val email: String
)
