/*
 * Deeplink given as a type and id pair, both optional.
 */
package dk.tv2.android.core.domain.network.response

class NewDeeplinkResponse (
    val type: String? = null,
    val id: String? = null
)
