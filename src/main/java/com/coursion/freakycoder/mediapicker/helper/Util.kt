/*
 * Applies a background tint colour list to a floating action button, choosing the API by the
 * running Android version.
 */
package com.coursion.freakycoder.mediapicker.helper

import android.content.res.ColorStateList
import android.os.Build
import androidx.core.view.ViewCompat
import com.google.android.material.floatingactionbutton.FloatingActionButton

class Util {
    fun setButtonTint(button: FloatingActionButton, tint: ColorStateList) {
        // Below Lollipop the compat helper sets the tint instead.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            button.backgroundTintList = tint

        } else {

            ViewCompat.setBackgroundTintList(button, tint)

        }
    }
}
