/*
 * Maps the seq element, holding an optional pre-roll plus a switch list of videos and a single
 * video.
 */
package dk.tv2.player.mpx.network.smil.response

import dk.tv2.player.core.utils.network.Response
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

@Root(name = "seq", strict = false)
class Sequence : Response {

    @field:Element(name = "ref", required = false)
    var prerol: PreRoll = PreRoll.empty()

    /**
     * Entries sit inside a switch wrapper element; this stays an empty list when absent.
     */
    @field:ElementList(name = "switch", required = false)
    var videos: List<Video> = ArrayList()

    @field:Element(name = "video", required = false)
    var video: Video = Video()

    companion object {
        private val EMPTY = Sequence()

        fun empty() = EMPTY
    }
}
