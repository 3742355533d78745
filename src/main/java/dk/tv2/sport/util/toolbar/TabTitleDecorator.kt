/*
 * Pads a title with one space on each side, e.g. "Goal" becomes " Goal ".
 */
package dk.tv2.sport.util.toolbar

object TabTitleDecorator {
    fun apply(title: String) = " $title "
}
