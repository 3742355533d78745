/*
 * Parses a hex color string, adding a leading "#" if absent, and sets it as the background.
 */
package dk.tv2.android.core.ui.util.extension

import android.graphics.Color
import android.widget.LinearLayout

fun LinearLayout.setBackgroundColor(color: String) {
    this.setBackgroundColor(Color.parseColor(if (color.contains("#")) color else "#$color"))
}
