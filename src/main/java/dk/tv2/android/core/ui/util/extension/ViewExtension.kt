package dk.tv2.android.core.ui.util.extension

import android.os.SystemClock
import android.view.View

/*
    Method that prevents double click within a short timeframe.
    The Default is 600 milliseconds.
 */
fun View.clickWithDebounce(debounceTime: Long = 600L, action: () -> Unit) {
    this.setOnClickListener(object : View.OnClickListener {
        private var lastclickTime: Long = 0

        override fun onClick(v: View?) {
            // Clicks within debounceTime ms of the last accepted click are dropped and do not
            // extend the window.
            if (SystemClock.elapsedRealtime() - lastclickTime < debounceTime) return
            action()
            // The timestamp is taken after action returns, so the window is measured from the end
            // of the action.
            lastclickTime = SystemClock.elapsedRealtime()
        }
    })
}
