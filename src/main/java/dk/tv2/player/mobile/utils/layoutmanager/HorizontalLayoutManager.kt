package dk.tv2.player.mobile.utils.layoutmanager

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager

/**
 * Used to wrap the default LinearLayoutManager to ensure horizontal scroll direction.
 */
internal class HorizontalLayoutManager(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int,
    defStyleRes: Int
) : LinearLayoutManager(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Runs after the superclass has read the constructor attributes, so this overrides any
     * orientation given there.
     */
    init {
        orientation = HORIZONTAL
    }
}
