/*
 * Holds animation frames and keeps its own current index instead of relying on AnimationDrawable
 * playback. nextFrame steps the index cyclically and notifies the listener, and getDrawable and
 * getFrameDuration read the frame at that index. Every frame gets the same bounds and a 400 ms
 * duration.
 */
package dk.tv2.newsuilibrary.view.style;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

public class CustomAnimatedDrawable extends AnimationDrawable {
    private int mCurrentIndex = 0;
    private UpdateListener mListener;

    public CustomAnimatedDrawable(UpdateListener listener, Drawable[] frames, int[] bounds) {
        mListener = listener;

        for (int i=0; i<frames.length; i++) {
            Drawable frame = frames[i];
            // bounds must hold at least four values: left, top, right and bottom.
            frame.setBounds(bounds[0], bounds[1], bounds[2], bounds[3]);
            addFrame(frame, 400);

            if (i == 0) {
                setBounds(bounds[0], bounds[1], bounds[2], bounds[3]);
            }
        }
    }

    public void nextFrame() {
        // Wraps around, so with 3 frames the index runs 0, 1, 2, 0. With no frames, the modulo by
        // zero throws ArithmeticException.
        mCurrentIndex = (mCurrentIndex + 1) % getNumberOfFrames();

        if (mListener != null) {
            mListener.update();
        }
    }

    public int getFrameDuration() {
        return getDuration(mCurrentIndex);
    }

    public Drawable getDrawable() {
        return getFrame(mCurrentIndex);
    }

    public interface UpdateListener {
        void update();
    }
}
