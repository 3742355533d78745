/*
 * Makes a player view fill the screen by hiding every visible sibling of the view and of each of
 * its ancestors up to the activity's content view, then switching the activity to fullscreen. Each
 * hidden sibling's original visibility is stored in visibilityMap, keyed by its hashCode.
 * stopFullscreen walks the same path, puts those values back and empties the map, so it expects a
 * matching startFullscreen first. Nothing happens when the view's context is not an
 * AppCompatActivity.
 */
package dk.tv2.player.mobile.controls.fullscreen

import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity

import dk.tv2.player.mobile.utils.fullscreenOff
import dk.tv2.player.mobile.utils.fullscreenOn
import dk.tv2.player.mobile.utils.hide

class DefaultFullscreenTransition(private val view: View): FullscreenTransition {

    private val visibilityMap = mutableMapOf<Int, Int>()

    override fun startFullscreen() {
        (view.context as? AppCompatActivity)?.let { activity ->
            activity.findViewById<View>(android.R.id.content)
                ?.let { rootView ->
                    hideSiblings(view, rootView)
                    activity.fullscreenOn()
                }
        }
    }

    override fun stopFullscreen() {
        (view.context as? AppCompatActivity)?.let { activity ->
            activity.findViewById<View>(android.R.id.content)
                ?.let { rootView ->
                    restoreSiblingsVisibility(view, rootView)
                    activity.fullscreenOff()
                    // Clearing after the restore keeps a later start from finding old entries.
                    visibilityMap.clear()
                }
        }
    }

    /**
     * Recurses from the view to its parent until the parent is the root view, or until a parent is
     * not a ViewGroup; getChildAt returns null for the index one past the end, and mapNotNull
     * drops it.
     */
    private fun hideSiblings(view: View, rootView: View) {
        (view.parent as? ViewGroup)?.let { parent ->
            (0..parent.childCount).mapNotNull { parent.getChildAt(it) }
                .filter { view != it }
                .filter { it.visibility != View.GONE }
                .forEach {
                    // Views that are already GONE are not recorded, so restoring later leaves them
                    // GONE.
                    visibilityMap[it.hashCode()] = it.visibility
                    it.hide()
                }

            // Walk up the hierarchy until the root view is reached
            if (parent != rootView) {
                hideSiblings(parent, rootView)
            }
        }
    }

    private fun restoreSiblingsVisibility(view: View, rootView: View) {
        (view.parent as? ViewGroup)?.let { parent ->
            (0..parent.childCount).mapNotNull { parent.getChildAt(it) }
                .filter { view != it }
                .filter { visibilityMap[it.hashCode()] != null }
                .forEach {
                    it.visibility = visibilityMap.getValue(it.hashCode())
                }

            // Walk up the hierarchy until the root view is reached
            if (parent != rootView) {
                restoreSiblingsVisibility(parent, rootView)
            }
        }
    }
}
