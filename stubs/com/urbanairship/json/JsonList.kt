// Stand-in for the Airship (Urban Airship) 13.x SDK, a push service that no registry serves and that is not
// rebuilt here: a JSON array of a push payload.
package com.urbanairship.json

class JsonList(val list: List<JsonValue>) {
    override fun toString(): String = list.toString()
}
