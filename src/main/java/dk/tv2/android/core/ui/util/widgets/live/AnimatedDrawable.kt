/*
 * Holds equally timed frames that all share one rectangle and steps through them by hand; an
 * outside ticker calls showNextFrame, which advances its own index and asks the listener to
 * redraw.
 */
package dk.tv2.android.core.ui.util.widgets.live

import android.graphics.Rect
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable

class AnimatedDrawable(
    private val listener: AnimationUpdateListener,
    drawables: Array<Drawable>,
    private val boundsRect: Rect,
) : AnimationDrawable() {

    private var currentFrame = 0

    init {
        bounds = boundsRect
        drawables.forEach {
            it.bounds = boundsRect
            addFrame(it, FRAME_DURATION)
        }
    }

    companion object {
        const val FRAME_DURATION = 400
    }

    fun showNextFrame() {
        // Needs at least one frame; with four frames, index 3 wraps back to 0.
        currentFrame = (currentFrame + 1) % numberOfFrames
        listener.update()
    }

    fun getFrameDuration(): Int {
        return getDuration(currentFrame)
    }

    fun getDrawable(): Drawable {
        return getFrame(currentFrame)
    }
}
