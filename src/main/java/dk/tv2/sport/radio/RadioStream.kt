/*
 * Pairs a radio event with a video identified by its guid, each as a nested data class.
 */
package dk.tv2.sport.radio

import org.joda.time.DateTime

data class RadioStream(val radio: Radio, val video: Video) {

    /**
     * Times are Int epoch seconds.
     */
    data class Radio(val dateFrom: Int,
                     val dateTo: Int,
                     val eventTitle: String,
                     val tournamentId: String,
                     val tournamentName: String,
                     val url: String) {

        val isLive: Boolean
            get() {
                val now = DateTime().millis / 1000
                // Same one-second margin as the top-level Radio: dateFrom 100 and dateTo 200 are
                // live for now 101 to 199.
                return dateFrom + 1 <= now && dateTo - 1 >= now
            }

        /**
         * Multiplying by 1000L widens to Long first, so seconds beyond about 2.1 million do not
         * overflow Int.
         */
        val start: DateTime
            get() = DateTime(dateFrom * 1000L)

        val end: DateTime
            get() = DateTime(dateTo * 1000L)
    }

    data class Video(val guid: String)
}
