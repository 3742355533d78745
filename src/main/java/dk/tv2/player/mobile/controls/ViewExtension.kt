/*
 * Visibility helpers for views that may be null, either immediate or with a 150 ms alpha fade,
 * plus readers for orientation and system UI flags.
 */
package dk.tv2.player.mobile.controls

import android.content.res.Configuration
import android.view.View

private const val REVEAL_ANIMATION_DURATION = 150L

fun View?.show() {
    this?.run {
        visibility = View.VISIBLE
    }
}

fun View?.hide() {
    this?.run {
        visibility = View.GONE
    }
}

/**
 * The view is made VISIBLE when the fade starts, so the fade-in can be seen. animateHide sets GONE
 * only once alpha reaches zero.
 */
fun View?.animateShow() {
    this?.run {
        animate()
            ?.alpha(1f)
            ?.setDuration(REVEAL_ANIMATION_DURATION)
            ?.withStartAction { show() }
            ?.start()
    }
}

fun View?.animateHide() {
    this?.run {
        animate()
            ?.alpha(0f)
            ?.setDuration(REVEAL_ANIMATION_DURATION)
            ?.withEndAction { hide() }
            ?.start()
    }
}

val View.isInLandscape: Boolean
    get() = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

/**
 * True whenever any system UI visibility flag is set, not only the fullscreen flags.
 */
val View.isFullscreen: Boolean
    get() = systemUiVisibility != View.SYSTEM_UI_FLAG_VISIBLE
