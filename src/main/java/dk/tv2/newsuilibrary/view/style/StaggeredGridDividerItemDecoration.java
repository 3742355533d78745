/*
 * A FlexibleDividerDecoration that draws a horizontal divider just below each visible child's own
 * bounds, plus an optional divider above an item when the TopDividerProvider asks for one. onDraw
 * walks the attached children, gets each rectangle from getDividerBound, shifts it upward for top
 * dividers, and passes it to drawDivider, which renders it according to the configured divider
 * type. getDividerSize supplies the thickness used both for drawing and for the bottom item
 * offset. The Builder defaults the top provider to never drawing.
 */
package dk.tv2.newsuilibrary.view.style;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

public class StaggeredGridDividerItemDecoration extends FlexibleDividerDecoration {
    private TopDividerProvider mTopDividerProvider;
    /**
     * Reused for COLOR dividers. In PAINT mode this reference is replaced by whatever the paint
     * provider returns.
     */
    private Paint mPaint;

    protected StaggeredGridDividerItemDecoration(Builder builder) {
        super(builder);
        mTopDividerProvider = builder.mTopDividerProvider;
        mPaint = new Paint();
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Without an adapter there is no item count, so nothing is drawn.
        if (adapter == null) {
            return;
        }
        final int itemCount = adapter.getItemCount();

        final int childCount = parent.getChildCount();
        int previousPosition = -1;
        for (int childViewIndex = 0; childViewIndex < childCount; childViewIndex++) {
            final View view = parent.getChildAt(childViewIndex);
            final int position = parent.getChildAdapterPosition(view);
            // skip children whose position is lower than one already handled
            if (position < previousPosition) {
                continue;
            }
            previousPosition = position;

            // A top divider takes the bottom rectangle and moves it up by the divider size plus
            // the view height. For example, a child spanning 200–300 with size 2, drawn as a line
            // outside the item, has top 301, which moves to 199, just above the child.
            if (mTopDividerProvider.drawDividerOnTop(position, parent)) {
                Rect bounds = getDividerBound(position, parent, view);
                int dividerOffset = getDividerSize(position, parent);
                int viewHeight = dividerOffset + view.getHeight();
                bounds.top -= viewHeight;
                bounds.bottom -= viewHeight;

                drawDivider(c, bounds, position, parent);
            }

            // Every position except the last gets a bottom divider, and the last gets one only
            // when mShowLastDivider is set; the visibility provider can still hide any of them.
            if (mShowLastDivider || position < itemCount - 1) {
                if (mVisibilityProvider.shouldHideDivider(position, parent)) {
                    // do nothing
                } else {
                    Rect bounds = getDividerBound(position, parent, view);
                    drawDivider(c, bounds, position, parent);
                }
            }
        }
    }

    private void drawDivider(Canvas c, Rect bounds, int itemPosition, RecyclerView parent) {
        switch (mDividerType) {
            case DRAWABLE:
                Drawable dr = mDrawableProvider.drawableProvider(itemPosition, parent);
                // In drawable mode the drawable fills the whole divider rectangle.
                dr.setBounds(bounds);
                dr.draw(c);
                break;
            case PAINT:
                mPaint = mPaintProvider.dividerPaint(itemPosition, parent);
                // For paint and color modes the rectangle has zero height, so this draws a
                // horizontal line centred on bounds.top, with thickness set by the stroke width.
                c.drawLine(bounds.left, bounds.top, bounds.right, bounds.bottom, mPaint);
                break;
            case COLOR:
                mPaint.setColor(mColorProvider.dividerColor(itemPosition, parent));
                // The stroke width is taken from the size provider on each draw, so sizes can vary
                // per position.
                mPaint.setStrokeWidth(mSizeProvider.dividerSize(itemPosition, parent));
                c.drawLine(bounds.left, bounds.top, bounds.right, bounds.bottom, mPaint);
                break;
        }
    }

    @Override
    protected Rect getDividerBound(int position, RecyclerView parent, View child) {
        Rect bounds = new Rect(0, 0, 0, 0);
        final int translationX = (int) ViewCompat.getTranslationX(child);
        final int translationY = (int) ViewCompat.getTranslationY(child);
        final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                child.getLayoutParams();

        // The horizontal span follows the child's width plus its translation, so dividers move
        // with animated children.
        bounds.left = child.getLeft() + translationX;
        bounds.right = child.getLeft() + child.getWidth() + translationX;
        int dividerSize = getDividerSize(position, parent);

        if (mDividerType == DividerType.DRAWABLE) {
            if (mPositionInsideItem) {
                bounds.bottom = child.getBottom() + params.topMargin + translationY;
                bounds.top = bounds.bottom - dividerSize;
            } else {
                bounds.top = child.getBottom() + params.topMargin + translationY;
                bounds.bottom = bounds.top + dividerSize;
            }
        } else {
            if (mPositionInsideItem) {
                // In line modes, top marks the centre of the stroke: inside the item it moves up
                // half the size, outside it moves down half. With size 4 and child bottom 300,
                // that gives 298 or 302.
                bounds.top = child.getBottom() + params.topMargin - (dividerSize / 2) + translationY;
            } else {
                bounds.top = child.getBottom() + params.topMargin + (dividerSize / 2) + translationY;
            }
            bounds.bottom = bounds.top;
        }

        return bounds;
    }

    @Override
    protected void setItemOffsets(Rect outRect, int position, RecyclerView parent) {
        // When dividers are drawn inside items no extra space is added; otherwise the bottom
        // offset equals the divider size.
        if (mPositionInsideItem) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(0, 0, 0, getDividerSize(position, parent));
        }
    }

    private int getDividerSize(int position, RecyclerView parent) {
        // Providers are checked in a fixed order: paint, then size, then drawable. The first
        // non-null one decides the size, whatever the divider type, and if none is set a
        // RuntimeException is thrown.
        if (mPaintProvider != null) {
            return (int) mPaintProvider.dividerPaint(position, parent).getStrokeWidth();
        } else if (mSizeProvider != null) {
            return mSizeProvider.dividerSize(position, parent);
        } else if (mDrawableProvider != null) {
            return mDrawableProvider.drawableProvider(position, parent).getIntrinsicHeight();
        } else {
            throw new RuntimeException("failed to get size");
        }
    }

    public static class Builder extends FlexibleDividerDecoration.Builder<Builder> {
        private TopDividerProvider mTopDividerProvider;

        public Builder(Context context) {
            super(context);
            // The default provider never requests a top divider.
            mTopDividerProvider = new TopDividerProvider() {
                @Override
                public boolean drawDividerOnTop(int position, RecyclerView parent) {
                    return false;
                }
            };
        }

        public Builder topDividerProvider(TopDividerProvider provider) {
            mTopDividerProvider = provider;
            return this;
        }

        public StaggeredGridDividerItemDecoration build() {
            // Runs the library's builder validation before constructing the decoration.
            checkBuilderParams();
            return new StaggeredGridDividerItemDecoration(this);
        }
    }

    public interface TopDividerProvider {
        boolean drawDividerOnTop(int position, RecyclerView parent);
    }
}
