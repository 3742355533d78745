/*
 * Inflates a layout resource with this group's layout params, adds the new view as the last child
 * and returns it.
 */
package dk.tv2.player.mobile.controls.inflater

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.LayoutRes

fun ViewGroup.inflate(@LayoutRes layout: Int): View? {
    return LayoutInflater.from(context)?.inflate(layout, this, false).also {
        addView(it)
    }
}
