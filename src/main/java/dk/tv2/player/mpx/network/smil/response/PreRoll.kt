/*
 * Maps a ref element as the pre-roll; src is required, and type defaults to empty.
 */
package dk.tv2.player.mpx.network.smil.response

import dk.tv2.player.core.utils.network.Response
import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root

@Root(name = "ref", strict = false)
class PreRoll : Response {

    @field:Attribute
    var src: String = ""

    @field:Attribute(required = false)
    var type: String = ""

    /**
     * empty() hands out one shared instance.
     */
    companion object {
        private val EMPTY = PreRoll()

        fun empty() = EMPTY
    }
}
