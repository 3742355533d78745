/*
 * Turns an array of countdown values into one localized label; every label string is read from
 * resources once at construction, and format reports only the first positive unit among the first
 * three slots.
 */
package dk.tv2.sport.live

import android.content.res.Resources

import dk.tv2.sport.R

class CountDownFormatter(resources: Resources) {

    private val days: String = resources.getString(R.string.days)
    private val day: String = resources.getString(R.string.day)
    private val hour: String = resources.getString(R.string.hour)
    private val hours: String = resources.getString(R.string.hours)
    private val minute: String = resources.getString(R.string.minute)
    private val minutes: String = resources.getString(R.string.minutes)
    private val listen: String = resources.getString(R.string.listen_radio_in)
    private val listenNow: String = resources.getString(R.string.listen_now)

    /**
     * Needs at least three elements unless an earlier slot is positive, and zero or negative
     * values in all three give the listen-now text. Example: [0, 1, 30] gives the listen text,
     * then "1 ", then the singular hour string.
     */
    fun format(times: IntArray): String {
        val sb = StringBuilder()
        when {
            times[0] > 0 -> {
                sb.append("$listen ")
                sb.append("${times[0]} ")
                sb.append(if (times[0] == 1) day else days)
            }
            times[1] > 0 -> {
                sb.append("$listen ")
                sb.append("${times[1]} ")
                sb.append(if (times[1] == 1) hour else hours)
            }
            times[2] > 0 -> {
                sb.append("$listen ")
                sb.append("${times[2]} ")
                sb.append(if (times[2] == 1) minute else minutes)
            }
            else -> sb.append(listenNow)
        }
        return sb.toString()
    }
}
