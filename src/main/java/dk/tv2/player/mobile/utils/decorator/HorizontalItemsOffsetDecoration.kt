/*
 * Each item after the first gets a left inset of offsetDp, converted to pixels through the view's
 * display metrics on every call.
 */
package dk.tv2.player.mobile.utils.decorator

import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves a gap between the items of a horizontal list (none before the first).
 */
class HorizontalItemsOffsetDecoration(private val offsetDp: Float = OFFSET_DP) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // A view with no adapter position, reported as -1, gets no gap either.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.left = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, offsetDp, view.resources.displayMetrics
            ).toInt()
        }
    }

    private companion object {
        const val OFFSET_DP = 8f
    }
}
