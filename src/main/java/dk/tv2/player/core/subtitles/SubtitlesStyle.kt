/*
 * Applies a style to a subtitles view; the "in" variance lets a style written for View serve any
 * subclass.
 */
package dk.tv2.player.core.subtitles

import android.view.View

interface SubtitlesStyle<in T : View> {
    fun apply(view: T)
}
