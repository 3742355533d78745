/*
 * Root of a SMIL manifest as fetched by SmilService; its body element must be present.
 */
package dk.tv2.player.mpx.network.smil.response

import dk.tv2.player.core.utils.network.Response
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "smil", strict = false)
class Smil : Response {
    @field:Element
    var body: Body = Body.empty()


}
