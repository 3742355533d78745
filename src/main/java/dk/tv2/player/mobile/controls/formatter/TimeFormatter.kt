/*
 * Turns a time in milliseconds into display text.
 */
package dk.tv2.player.mobile.controls.formatter

interface TimeFormatter {
    fun format(timeMs: Long): String
}
