// Stand-in for the Airship (Urban Airship) 13.x SDK, a push service that no registry serves and that is not
// rebuilt here: the value given to one action of a push.
package com.urbanairship.actions

import com.urbanairship.json.JsonList
import com.urbanairship.json.JsonValue

class ActionValue(val jsonValue: JsonValue) {

    /** The value when it is a list, else null. */
    val list: JsonList?
        get() = jsonValue.value as? JsonList

    val string: String?
        get() = jsonValue.value as? String

    override fun toString(): String = jsonValue.toString()
}
