/*
 * Plain type-and-id pair, not parcelable, with one shared blank instance.
 */
package dk.tv2.android.core.domain.entity

class Deeplink(
    val type: String,
    val id: String
) {
    companion object {
        private val EMPTY = Deeplink("", "")
        fun empty() = EMPTY
    }
}
