/*
 * Wraps the system wall clock so that callers can receive a replaceable time source.
 */
package dk.tv2.player.core.utils.time

class TimeProvider {

    /**
     * Milliseconds since the Unix epoch, as System.currentTimeMillis returns them.
     */
    fun getTime() = System.currentTimeMillis()
}
