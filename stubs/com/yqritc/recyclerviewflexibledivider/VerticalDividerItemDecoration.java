// Stand-in for the RecyclerView-FlexibleDivider library (com.yqritc), which no registry serves: the divider
// to the right of each item of a horizontal list, spanning the list's height less the top and bottom margins.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class VerticalDividerItemDecoration extends FlexibleDividerDecoration {

    private final int mMargin;

    protected VerticalDividerItemDecoration(Builder builder) {
        super(builder);
        mMargin = builder.mMargin;
    }

    @Override
    protected Rect getDividerBound(int position, RecyclerView parent, View child) {
        Rect bounds = new Rect();
        int translationX = (int) child.getTranslationX();
        int translationY = (int) child.getTranslationY();
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
        bounds.top = parent.getPaddingTop() + mMargin + translationY;
        bounds.bottom = parent.getHeight() - parent.getPaddingBottom() - mMargin + translationY;
        int size = sizeAt(position, parent);
        int itemRight = child.getRight() + params.rightMargin + translationX;
        if (mDividerType == DividerType.DRAWABLE) {
            bounds.left = mPositionInsideItem ? itemRight - size : itemRight;
            bounds.right = bounds.left + size;
        } else {
            bounds.left = mPositionInsideItem ? itemRight - size / 2 : itemRight + size / 2;
            bounds.right = bounds.left;
        }
        return bounds;
    }

    @Override
    protected void setItemOffsets(Rect outRect, int position, RecyclerView parent) {
        outRect.set(0, 0, mPositionInsideItem ? 0 : sizeAt(position, parent), 0);
    }

    /**
     * This stub's builder takes only one margin, from a resource, used above and below and zero by
     * default, unlike the library's, which also takes separate top and bottom margins, values or a
     * provider.
     */
    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {
        private int mMargin;

        public Builder(Context context) {
            super(context);
        }

        /** The same margin above and below the divider. */
        public Builder marginResId(int marginId) {
            mMargin = mResources.getDimensionPixelSize(marginId);
            return this;
        }

        public VerticalDividerItemDecoration build() {
            checkBuilderParams();
            return new VerticalDividerItemDecoration(this);
        }
    }
}
