/*
 * Immutable value holder for one site record, with data-class equality, toString and copy.
 */
package dk.tv2.sport.videoupload.entity

data class Site(
    val setup_date: String,
    val license_id: String,
    val domain: String,
    val product_key: String,
    val site_id: String,
    val allow_signup_p: Int,
    val secure_domain: String,
    val site_name: String,
    val site_key: String
)
