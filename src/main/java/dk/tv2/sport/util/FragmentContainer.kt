/*
 * A FrameLayout that gives its CoordinatorLayout parent one ScrollingViewBehavior, and lets
 * callers switch that behavior on or off.
 */
package dk.tv2.sport.util

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import dk.tv2.sport.util.toolbar.behavior.ScrollingViewBehavior

class FragmentContainer: FrameLayout, CoordinatorLayout.AttachedBehavior {
    /**
     * There is a single instance, so getBehavior and the enable or disable calls always act on the
     * same object.
     */
    private val behavior = ScrollingViewBehavior()

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    override fun getBehavior(): CoordinatorLayout.Behavior<*> {
        return behavior
    }

    fun enableScrollTracking() {
        behavior.enable()
    }

    fun disableScrollTracking() {
        behavior.disable()
    }
}
