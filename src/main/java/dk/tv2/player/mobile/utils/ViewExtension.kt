/*
 * Visibility is written only on change; hide uses GONE, freeing layout space.
 */
package dk.tv2.player.mobile.utils

import android.view.View

internal fun View.show() {
    if(visibility != View.VISIBLE) {
        visibility = View.VISIBLE
    }
}

internal fun View.hide() {
    if(visibility != View.GONE) {
        visibility = View.GONE
    }
}
