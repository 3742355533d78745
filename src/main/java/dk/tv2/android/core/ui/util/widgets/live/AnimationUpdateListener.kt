package dk.tv2.android.core.ui.util.widgets.live

/** Told when an animated drawable moves to its next frame, to redraw it. */
interface AnimationUpdateListener {
    fun update()
}
