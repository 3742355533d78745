/*
 * Adds an on/off switch to the AppBarLayout scrolling behavior. While disabled, layoutDependsOn
 * reports no dependency on any view, so the coordinator stops placing the scrolling child relative
 * to the app bar.
 */
package dk.tv2.sport.util.toolbar.behavior

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

class ScrollingViewBehavior : AppBarLayout.ScrollingViewBehavior() {

    /**
     * Starts true, so the behavior acts like its parent until disable is called.
     */
    private var isEnabled: Boolean = true

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean {
        return if (isEnabled) super.layoutDependsOn(parent, child, dependency) else false
    }

    fun disable() {
        this.isEnabled = false
    }

    fun enable() {
        this.isEnabled = true
    }
}
