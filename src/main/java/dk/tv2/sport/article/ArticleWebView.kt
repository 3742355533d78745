/*
 * Decides when this WebView's grandparent may intercept touch events, while the WebView still
 * handles every event itself. Single-finger events go to a gesture detector, whose listener lets
 * the grandparent intercept on a down or a fling and blocks it during a scroll. Touches with two
 * or more fingers always block the grandparent. The last horizontal overscroll clamp is kept in
 * isScrollX.
 */
package dk.tv2.sport.article

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.webkit.WebView
import androidx.core.view.GestureDetectorCompat

class ArticleWebView(context: Context, attrs: AttributeSet) : WebView(context, attrs) {
    val gestureDetector = GestureDetectorCompat(context, GestureListener())
    private var isScrollX = false

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Only one-pointer events reach the detector, so scroll and fling are judged from
        // single-finger motion alone.
        if (event.pointerCount == 1) {
            gestureDetector.onTouchEvent(event)
        } else {
            // With several pointers down, the grandparent is kept from taking over, so the web
            // content receives the whole multi-touch gesture.
            parent.parent.requestDisallowInterceptTouchEvent(true)
        }

        // The detector's result is ignored here: the WebView's own handling decides what is
        // returned.
        return super.onTouchEvent(event)
    }

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
        isScrollX = clampedX
    }

    private inner class GestureListener : GestureDetector.OnGestureListener {

        override fun onShowPress(p0: MotionEvent) {}

        override fun onFling(p0: MotionEvent?, p1: MotionEvent, p2: Float, p3: Float): Boolean {
            // Let the grandparent intercept touch events again
            parent.parent.requestDisallowInterceptTouchEvent(false)
            return false
        }

        /**
         * Returning true tells the detector the tap was consumed, but onTouchEvent does not use
         * the result.
         */
        override fun onSingleTapUp(p0: MotionEvent): Boolean {
            return true
        }

        override fun onLongPress(p0: MotionEvent) {}

        override fun onScroll(p0: MotionEvent?, p1: MotionEvent, p2: Float, p3: Float): Boolean {
            // Keep the grandparent from intercepting while this view scrolls
            parent.parent.requestDisallowInterceptTouchEvent(true)
            return false
        }

        override fun onDown(p0: MotionEvent): Boolean {
            // Let the grandparent intercept touch events
            parent.parent.requestDisallowInterceptTouchEvent(false)
            return false
        }

    }
}
