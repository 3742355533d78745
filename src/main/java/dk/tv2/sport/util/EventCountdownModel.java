package dk.tv2.sport.util;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import dk.tv2.newsuilibrary.listener.ISimpleLifecycleCallback;
import dk.tv2.sport.listener.CountdownListener;

import org.joda.time.DateTime;

/**
 * Counts down to an event's start once a second while its view holder is resumed, telling the
 * listener the seconds left, and that the countdown is over once the start has passed.
 */
public class EventCountdownModel implements ISimpleLifecycleCallback {
    private static final long TICK_MILLIS = 1000;

    private final DateTime mDateTime;
    private final CountdownListener mListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            long secondsLeft = (mDateTime.getMillis() - System.currentTimeMillis()) / 1000;
            if (secondsLeft <= 0) {
                mListener.onFinishCountdown();
            } else {
                mListener.onUpdateCountdown((int) secondsLeft);
                mHandler.postDelayed(this, TICK_MILLIS);
            }
        }
    };

    public EventCountdownModel(@NonNull DateTime dateTime, @NonNull CountdownListener listener) {
        mDateTime = dateTime;
        mListener = listener;
    }

    @Override
    public void onResume() {
        mHandler.removeCallbacks(mTick);
        mTick.run();
    }

    @Override
    public void onPause() {
        mHandler.removeCallbacks(mTick);
    }
}
