/*
 * Keeps the width from the normal ImageView measurement and replaces the height with nine
 * sixteenths of that width, ignoring the height spec.
 */
package dk.tv2.newsuilibrary.view.custom;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView with height relative to width in 16:9 format.
 */
public class WideImageView extends ImageView {

    public WideImageView(Context context) {
        super(context);
    }

    public WideImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WideImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(21)
    public WideImageView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // 0.5625 is 9/16; a measured width of 320 gives a height of 180, and Math.round handles
        // widths that do not divide evenly.
        setMeasuredDimension(width, Math.round(width * 0.5625f));
    }
}
