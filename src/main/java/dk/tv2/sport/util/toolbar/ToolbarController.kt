/*
 * Declares what a toolbar host offers: a title set from text or a string resource, a default
 * title, and tabs bound to, shown, hidden and unbound from a ViewPager.
 */
package dk.tv2.sport.util.toolbar

import androidx.annotation.StringRes
import androidx.viewpager.widget.ViewPager

interface ToolbarController {

    fun setToolbarTitle(title: String)

    fun setToolbarTitle(@StringRes titleId: Int)

    fun showDefaultTitle()

    fun bindTabs(viewPager: ViewPager)

    fun showTabs()

    fun hideTabs()

    fun unbindTabs()
}
