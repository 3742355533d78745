/*
 * Maps one video element; every attribute is kept as raw text, and only src is mandatory, so
 * missing optional ones read as empty strings.
 */
package dk.tv2.player.mpx.network.smil.response

import dk.tv2.player.core.utils.network.Response
import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Root

@Root(name = "video", strict = false)
class Video : Response {

    @field:Attribute
    var src: String = ""

    @field:Attribute(required = false)
    var title: String = ""

    /**
     * dur, height and width are not parsed into numbers here.
     */
    @field:Attribute(required = false)
    var dur: String = ""

    @field:Attribute(required = false)
    var guid: String = ""

    @field:Attribute(required = false)
    var categories: String = ""

    @field:Attribute(required = false)
    var type: String = ""

    @field:Attribute(required = false)
    var height: String = ""

    @field:Attribute(required = false)
    var width: String = ""
}
