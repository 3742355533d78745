/*
 * Video is a plain class, so == compares references, not videoId.
 */
package dk.tv2.android.core.domain.entity

class Video(val videoId: String? = null) {

    companion object {
        /**
         * empty() returns this single shared instance on every call instead of creating a new one.
         */
        private val EMPTY = Video("")

        fun empty(): Video {
            return EMPTY
        }
    }
}
