/*
 * Declares a single-method contract that renders a millisecond value as text.
 */
package dk.tv2.player.core.utils.time

fun interface TimeFormatter {
    fun format(mills: Long): String
}
