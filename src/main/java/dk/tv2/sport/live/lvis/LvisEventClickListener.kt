/*
 * Callback that receives an event's embed URL when its row is tapped.
 */
package dk.tv2.sport.live.lvis

interface LvisEventClickListener {
    fun onLvisEventClicked(url: String)
}
