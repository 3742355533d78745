// Stand-in for the RecyclerView-FlexibleDivider library (com.yqritc), which no registry serves: an ItemDecoration
// that reserves space under each item and draws a divider there, sized, coloured and hidden per position.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {

    /** Divider thickness in pixels when the builder is given none. */
    private static final int DEFAULT_SIZE = 2;

    protected enum DividerType { DRAWABLE, PAINT, COLOR }

    protected DividerType mDividerType;
    protected VisibilityProvider mVisibilityProvider;
    protected PaintProvider mPaintProvider;
    protected ColorProvider mColorProvider;
    protected DrawableProvider mDrawableProvider;
    protected SizeProvider mSizeProvider;
    protected boolean mShowLastDivider;
    protected boolean mPositionInsideItem;
    private final Paint mPaint = new Paint();

    protected FlexibleDividerDecoration(Builder builder) {
        mVisibilityProvider = builder.mVisibilityProvider;
        mPaintProvider = builder.mPaintProvider;
        mColorProvider = builder.mColorProvider;
        mDrawableProvider = builder.mDrawableProvider;
        mSizeProvider = builder.mSizeProvider;
        mShowLastDivider = builder.mShowLastDivider;
        mPositionInsideItem = builder.mPositionInsideItem;
        if (mPaintProvider != null) {
            mDividerType = DividerType.PAINT;
        } else if (mDrawableProvider != null) {
            mDividerType = DividerType.DRAWABLE;
        } else {
            mDividerType = DividerType.COLOR;
            if (mColorProvider == null) {
                // With no paint, drawable or colour given, this stub draws a dark grey line of the
                // default size, unlike the library, which falls back to the theme's list divider
                // drawable.
                final int color = builder.mResources.getColor(android.R.color.darker_gray, null);
                mColorProvider = (position, parent) -> color;
            }
        }
        if (mSizeProvider == null && mDividerType != DividerType.DRAWABLE) {
            mSizeProvider = (position, parent) -> DEFAULT_SIZE;
        }
    }

    /** The divider's rectangle (or, for lines, its centre line) below or beside the child. */
    protected abstract Rect getDividerBound(int position, RecyclerView parent, View child);

    /** The space kept free for the divider of the item at this position. */
    protected abstract void setItemOffsets(Rect outRect, int position, RecyclerView parent);

    /** Thickness of the divider at this position. */
    int sizeAt(int position, RecyclerView parent) {
        if (mPaintProvider != null) {
            return (int) mPaintProvider.dividerPaint(position, parent).getStrokeWidth();
        } else if (mSizeProvider != null) {
            return mSizeProvider.dividerSize(position, parent);
        }
        return mDrawableProvider.drawableProvider(position, parent).getIntrinsicHeight();
    }

    private boolean hasDivider(int position, RecyclerView parent) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        if (position == RecyclerView.NO_POSITION || adapter == null) {
            return false;
        }
        if (!mShowLastDivider && position >= adapter.getItemCount() - 1) {
            return false;
        }
        return !mVisibilityProvider.shouldHideDivider(position, parent);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!hasDivider(position, parent)) {
                continue;
            }
            Rect bounds = getDividerBound(position, parent, child);
            switch (mDividerType) {
                case DRAWABLE:
                    Drawable drawable = mDrawableProvider.drawableProvider(position, parent);
                    drawable.setBounds(bounds);
                    drawable.draw(c);
                    break;
                case PAINT:
                    c.drawLine(bounds.left, bounds.top, bounds.right, bounds.bottom,
                            mPaintProvider.dividerPaint(position, parent));
                    break;
                case COLOR:
                    mPaint.setColor(mColorProvider.dividerColor(position, parent));
                    mPaint.setStrokeWidth(mSizeProvider.dividerSize(position, parent));
                    c.drawLine(bounds.left, bounds.top, bounds.right, bounds.bottom, mPaint);
                    break;
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (hasDivider(position, parent)) {
            setItemOffsets(outRect, position, parent);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    public interface VisibilityProvider {
        boolean shouldHideDivider(int position, RecyclerView parent);
    }

    public interface SizeProvider {
        int dividerSize(int position, RecyclerView parent);
    }

    public interface ColorProvider {
        int dividerColor(int position, RecyclerView parent);
    }

    public interface PaintProvider {
        Paint dividerPaint(int position, RecyclerView parent);
    }

    public interface DrawableProvider {
        Drawable drawableProvider(int position, RecyclerView parent);
    }

    /**
     * This stub's builder has no setters for a paint, a drawable, a colour provider or placing the
     * divider inside the item, all of which the library's builder offers, so here the divider is
     * always a coloured line drawn outside the item.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<T extends Builder> {
        protected Context mContext;
        protected Resources mResources;
        private VisibilityProvider mVisibilityProvider = (position, parent) -> false;
        private PaintProvider mPaintProvider;
        private ColorProvider mColorProvider;
        private DrawableProvider mDrawableProvider;
        private SizeProvider mSizeProvider;
        private boolean mShowLastDivider;
        private boolean mPositionInsideItem;

        public Builder(Context context) {
            mContext = context;
            mResources = context.getResources();
        }

        public T color(final int color) {
            mColorProvider = (position, parent) -> color;
            return (T) this;
        }

        public T colorResId(int colorId) {
            return color(ContextCompat.getColor(mContext, colorId));
        }

        public T size(final int size) {
            mSizeProvider = (position, parent) -> size;
            return (T) this;
        }

        public T sizeResId(int sizeId) {
            return size(mResources.getDimensionPixelSize(sizeId));
        }

        public T sizeProvider(SizeProvider provider) {
            mSizeProvider = provider;
            return (T) this;
        }

        public T visibilityProvider(VisibilityProvider provider) {
            mVisibilityProvider = provider;
            return (T) this;
        }

        public T showLastDivider() {
            mShowLastDivider = true;
            return (T) this;
        }

        /** A divider is drawn with one of: a paint, a colour (with a size) or a drawable. */
        protected void checkBuilderParams() {
            int kinds = (mPaintProvider != null ? 1 : 0) + (mColorProvider != null ? 1 : 0)
                    + (mDrawableProvider != null ? 1 : 0);
            if (kinds > 1) {
                throw new IllegalArgumentException("Use only one of paint, color and drawable");
            }
        }
    }
}
