/*
 * Declares a single-method contract that turns a millisecond value into text.
 */
package dk.tv2.player.core.utils.time

fun interface DateFormatter {
    fun format(mills: Long): String
}
