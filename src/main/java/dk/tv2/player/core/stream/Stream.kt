/*
 * Playable source identified by a URL, with one shared empty instance.
 */
package dk.tv2.player.core.stream

interface Stream {

    val url: String

    companion object {
        private val EMPTY = object : Stream {
            override val url: String = ""
        }

        fun empty(): Stream = EMPTY
    }
}
