/*
 * Spaces RecyclerView items evenly by giving each item half the spacing on its left and right and
 * padding the RecyclerView itself by half. Adjacent halves add up to the full gap between items,
 * and padding plus an item half gives the same gap at the edges; for example, space 16 gives 8 per
 * side.
 */
package dk.tv2.newsuilibrary.view.style;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {
    private int halfSpace;

    public ItemOffsetDecoration(int space) {
        // Integer division: an odd space of 15 gives 7, so gaps end up 14.
        halfSpace = space / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, @NonNull View view, RecyclerView parent,
                               @NonNull RecyclerView.State state) {

        // The padding is set only when the left padding differs, so it isn't reapplied for every
        // item. It also zeroes any top and bottom padding, and turning off clipToPadding lets
        // items scroll through the padded area.
        if (parent.getPaddingLeft() != halfSpace) {
            parent.setPadding(halfSpace, 0, halfSpace, 0);
            parent.setClipToPadding(false);
        }

        outRect.top = 0;
        outRect.bottom = 0;
        outRect.left = halfSpace;
        outRect.right = halfSpace;
    }
}
