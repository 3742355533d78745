/*
 * Immutable value holder for one upload token record.
 */
package dk.tv2.sport.videoupload.entity

/**
 * Only crossposted_p and background_return_p are Int; all other fields, valid_minutes and
 * max_uploads included, are String.
 */
data class Uploadtoken(
    val description: String,
    val valid_minutes: String,
    val album_id: String,
    val max_uploads: String,
    val tags: String,
    val publish: String,
    val crossposted_p: Int,
    val absolute_url: String,
    val return_url: String,
    val title: String,
    val user_id: String,
    val valid_until: String,
    val publish_date: String,
    val upload_token: String,
    val background_return_p: Int,
    val token_tags: String
)
