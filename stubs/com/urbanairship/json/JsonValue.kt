// Stand-in for the Airship (Urban Airship) 13.x SDK, a push service that no registry serves and that is not
// rebuilt here: a JSON value read from a push payload (a string, number, boolean, list, map or null).
package com.urbanairship.json

import org.json.JSONArray
import org.json.JSONObject

class JsonValue private constructor(val value: Any?) {

    override fun toString(): String = value.toString()

    companion object {
        /** Wraps a value parsed by org.json; arrays become JsonLists and objects maps of JsonValues. */
        @JvmStatic
        fun wrap(value: Any?): JsonValue = JsonValue(
            when (value) {
                null, JSONObject.NULL -> null
                is JSONArray -> JsonList(List(value.length()) { wrap(value.get(it)) })
                is JSONObject -> value.keys().asSequence().associateWith { wrap(value.get(it)) }
                else -> value
            }
        )
    }
}
