/*
 * Draws an inline image that cycles through the frames of a CustomAnimatedDrawable, stepping
 * frames on a Handler loop that onResume starts and onPause stops. getSize and draw both take the
 * current frame from getDrawable, so line metrics and placement follow that frame's bounds. A
 * generation counter lets a loop from an earlier start end itself once a newer one begins.
 * mDrawable must be a CustomAnimatedDrawable, because every use casts it to that type.
 */
package dk.tv2.newsuilibrary.view.style;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.style.DynamicDrawableSpan;

import dk.tv2.newsuilibrary.listener.ISimpleLifecycleCallback;

public class AnimatedImageSpan extends DynamicDrawableSpan implements ISimpleLifecycleCallback {
    public static final int ALIGN_BOTTOM = 1;

    public static final int ALIGN_CENTER = 0;

    public static final int ALIGN_TOP = 2;

    private final int mAlignment;

    private Drawable mDrawable;

    private int mTransX;
    private int mTransY;

    /**
     * Starts true, so the first onResume call clears it and starts the frame loop.
     */
    private volatile boolean animationStopped = true;

    /**
     * startFrames increments this counter. A posted runnable whose captured value no longer
     * matches stops reposting, so pausing and quickly resuming leaves only the newest loop
     * running.
     */
    private volatile int mFrameGeneration;

    public AnimatedImageSpan(Drawable d, int verticalAlignment) {
        mAlignment = verticalAlignment;
        mDrawable = d;
    }

    public AnimatedImageSpan(Drawable d, int verticalAlignment, int translateX, int translateY) {
        this.mAlignment = verticalAlignment;
        this.mTransX = translateX;
        mTransY = translateY;
        mDrawable = d;
    }

    private void startFrames() {
        // The no-argument Handler binds to the calling thread's Looper, so frames advance on the
        // thread that called onResume.
        final Handler h = new Handler();
        final int generation = ++mFrameGeneration;

        h.post(new Runnable() {
            @Override
            public void run() {
                ((CustomAnimatedDrawable) mDrawable).nextFrame();

                // The frame is advanced before this check, so a stopped or outdated loop still
                // steps one final frame. The delay used is the duration of the frame that has just
                // become current.
                if (!animationStopped && generation == mFrameGeneration) {
                    h.postDelayed(this, ((CustomAnimatedDrawable) mDrawable).getFrameDuration());
                }
            }
        });
    }

    @Override
    public Drawable getDrawable() {
        return ((CustomAnimatedDrawable) mDrawable).getDrawable();
    }

    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect bounds = d.getBounds();

        if (fm != null) {
            // The full frame height is reserved above the baseline. For example, frame bounds
            // (0,0,40,30) give an ascent of -30 and a width of 40.
            fm.ascent = -bounds.bottom;
            fm.descent = 0;

            fm.top = fm.ascent;
            fm.bottom = 0;
        }

        return bounds.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();

        int transY = bottom - b.getBounds().bottom;
        // For any alignment value other than these three, nothing is translated, so the frame
        // draws at the canvas origin.
        if (mAlignment == ALIGN_CENTER) {
            // Half the gap between the line bottom and the image bottom. For example, bottom 60
            // and image bottom 30 give transY 15.
            transY /= 2;
            canvas.translate(x + mTransX, transY + mTransY);
        } else if (mAlignment == ALIGN_BOTTOM) {
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // Puts the image bottom at the baseline plus the font's bottom extent. For example, y
            // 40, fm.bottom 10 and image bottom 30 give 20.
            transY = y + fm.bottom - b.getBounds().bottom;
            canvas.translate(x + mTransX, transY + mTransY);
        } else if (mAlignment == ALIGN_TOP) {
            // The image's bottom edge sits on the line's baseline y. On the first line y equals
            // abs(fm.top), so that line keeps the placement it had.
            transY = y - b.getBounds().bottom;
            canvas.translate(x + mTransX, transY + mTransY);
        }

        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public void onPause() {
        animationStopped = true;
    }

    @Override
    public void onResume() {
        // An early return on a second resume keeps a parallel frame loop from starting.
        if (!animationStopped) {
            return;
        }

        animationStopped = false;
        startFrames();
    }
}
