// Stand-in for the Airship (Urban Airship) 13.x SDK, a push service that no registry serves and that is not
// rebuilt here: fresh ids for untagged notifications.
package com.urbanairship.util

import java.util.concurrent.atomic.AtomicInteger

object NotificationIdGenerator {
    private const val START = 1000
    private val next = AtomicInteger(START)

    @JvmStatic
    fun nextID(): Int = next.getAndIncrement()
}
