/*
 * Maps the SMIL body element; non-strict parsing skips unknown children.
 */
package dk.tv2.player.mpx.network.smil.response

import dk.tv2.player.core.utils.network.Response
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "body", strict = false)
class Body : Response {

    /**
     * seq is required, so a body without one fails parsing.
     */
    @field:Element(name = "seq")
    var sequence: Sequence = Sequence.empty()

    companion object {
        private val EMPTY = Body()

        fun empty() = EMPTY
    }
}
