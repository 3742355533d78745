/*
 * Converts a number of seconds held in a Double to whole milliseconds.
 */
package dk.tv2.sport.util.extension

/**
 * The fraction is dropped before multiplying, so 1.9 becomes 1 and then 1000, not 1900.
 */
fun Double.toMillis() = this.toLong().times(1000)
