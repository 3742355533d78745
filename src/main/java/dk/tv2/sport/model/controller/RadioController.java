/*
 * Coordinates radio playback between UI subscribers and a bound RadioStreamPlayerService. Playing
 * binds to the service with an intent carrying the title, time window and stream URL. The service
 * reports back through the listener callbacks, which update the bound/started flags and forward
 * each event to every registered RadioEventSubscriber. A local broadcast of type LISTENER_LOST
 * also unbinds. The last title and times are stored so controlRadio() can repeat the previous
 * request.
 */
package dk.tv2.sport.model.controller;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import dk.tv2.sport.RadioStreamPlayerService;
import dk.tv2.sport.radio.RadioEventSubscriber;
import dk.tv2.sport.radio.Subscribtor;

import org.joda.time.DateTime;

public class RadioController implements RadioStreamPlayerService.IServiceListener {

    public static final String RADIO_UPDATE = "radio.UPDATE";

    public static final String RADIO_UPDATE_TYPE = "radio.update.type";

    /**
     * Value of the RADIO_UPDATE_TYPE extra that makes the receiver unbind; a broadcast without the
     * extra reads as 0 and is ignored.
     */
    public static final int LISTENER_LOST = -2;

    public static final boolean IS_DEBUG = false;

    private final String TAG = getClass().getSimpleName();

    /**
     * Set true only in onServiceConnected, not when bindService is called; cleared by unbind and
     * onServiceDisconnected.
     */
    private boolean mIsBound = false;

    /**
     * Set true only by the service's onPlayerStarted callback, so a bound service that is still
     * loading counts as bound but not started.
     */
    private boolean mIsStarted = false;

    private RadioStreamPlayerService mService;

    private Context mApplicationContext;

    private Subscribtor<RadioEventSubscriber> mSubscribtor = new Subscribtor<>();

    // These fields are kept so the stream can be controlled again later
    // using the previously stored parameters
    private String mRadioTitle;

    private DateTime mStartTime;

    private DateTime mEndTime;

    private String mStreamUrl;


    /**
     * A broadcast receiver is registered here, so each instance adds its own receiver to the
     * LocalBroadcastManager.
     */
    public RadioController(Context applicationContext) {
        mApplicationContext = applicationContext;
        registerRadioBroadcasts(mApplicationContext);
    }

    public boolean isPlaying() {
        // mIsBound is checked because unbind leaves mService set.
        return mIsBound && mService != null && mService.isPlaying();
    }

    public void setStreamUrl(String url) {
        mStreamUrl = url;
    }

    /**
     * Acts as a play/pause/stop toggle. Started, bound and paused resumes; started, bound and
     * playing stops and unbinds; neither started nor bound binds. Bound but not yet started, such
     * as while loading, changes nothing and returns true. Returns false only without a URL or when
     * bindService fails.
     */
    public boolean controlRadio(@NonNull String heading, @NonNull DateTime startTime, @NonNull DateTime endTime) {
        if (mStreamUrl == null) {
            Log.e(getClass().getSimpleName(), "Unable to control player without a stream url set");
            return false;
        }

        // Stored before any branch so the no-argument controlRadio can replay this request later.
        mRadioTitle = heading;
        mStartTime = startTime;
        mEndTime = endTime;

        if (mIsStarted && mIsBound && mService != null && !mService.isPlaying()) {
            mService.resume();
            return true;
        }
        if (mIsStarted && mIsBound) {
            onPlayerStopped(false);
        } else if (!mIsStarted && !mIsBound) {
            return bind(heading, startTime, endTime, mStreamUrl);
        }
        return true;
    }

    public boolean hasStream() {
        return mStreamUrl != null;
    }

    /**
     * Same toggle using the stored title, times and URL; returns false until the other overload
     * has stored them and a URL is set.
     */
    public boolean controlRadio() {
        if (mRadioTitle == null || mStartTime == null || mEndTime == null || mStreamUrl == null) {
            return false;
        }

        if (mIsStarted && mIsBound && mService != null && !mService.isPlaying()) {
            mService.resume();
            return true;
        }
        if (mIsStarted && mIsBound) {
            onPlayerStopped(false);
        } else if (!mIsStarted && !mIsBound) {
            return bind(mRadioTitle, mStartTime, mEndTime, mStreamUrl);
        }
        return true;
    }

    private boolean bind(@NonNull String heading, @NonNull DateTime startTime, @NonNull DateTime endTime, @NonNull String streamUrl) {
        // BIND_AUTO_CREATE creates the service if needed. The binding is confirmed asynchronously
        // in onServiceConnected, not by this return value.
        return mApplicationContext.bindService(
                RadioStreamPlayerService.getStartIntent(mApplicationContext, heading, startTime, endTime, streamUrl),
                mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    private void unbind() {
        mApplicationContext.unbindService(mServiceConnection);
        mIsBound = false;
        mIsStarted = false;
    }

    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast relies on the service returning its LocalBinder, which gives direct access
            // to the service object.
            RadioStreamPlayerService.LocalBinder binder = (RadioStreamPlayerService.LocalBinder) service;
            mService = binder.getService();
            mIsBound = true;
            // The listener is set before init so events raised during init reach this controller.
            mService.setListener(RadioController.this);
            mService.init();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mIsBound = false;
            mIsStarted = false;
        }
    };

    // Event interface methods from service

    @Override
    public void onPlayerStarted() {
        mIsStarted = true;
        mSubscribtor.performOnAll(RadioEventSubscriber::onRadioPlaybackStart);
    }

    @Override
    public void onPlayerPaused() {
        mSubscribtor.performOnAll(RadioEventSubscriber::onRadioPlaybackPause);
    }

    @Override
    public void onPlayerStopped(boolean scheduleUpdated) {
        // Unbinds before notifying, so subscribers already see isPlaying() as false. A true flag
        // reports the broadcast as invalid instead of stopped.
        unbind();
        if (scheduleUpdated) {
            mSubscribtor.performOnAll(RadioEventSubscriber::onRadioBecomeInvalid);
        } else {
            mSubscribtor.performOnAll(RadioEventSubscriber::onRadioPlaybackStop);
        }
    }

    @Override
    public void onPlayerReady() {
        mSubscribtor.performOnAll(RadioEventSubscriber::onRadioLoadingFinish);
    }

    @Override
    public void onPlayerError() {
        // Errors also drop the binding, so the next controlRadio call binds again from scratch.
        unbind();
        mSubscribtor.performOnAll(RadioEventSubscriber::onRadioError);
    }

    @Override
    public void onPlayerStartedLoading() {
        mSubscribtor.performOnAll(RadioEventSubscriber::onRadioLoadingStart);
    }

    // Registration of events
    private void registerRadioBroadcasts(Context context) {
        LocalBroadcastManager.getInstance(context).registerReceiver(
                new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // The action filter only admits RADIO_UPDATE, so only the type extra needs
                        // checking here.
                        int radioUpdateType = intent.getIntExtra(RADIO_UPDATE_TYPE, 0);
                        if (radioUpdateType == LISTENER_LOST) {
                            unbind();
                        }
                    }
                }, getIntentFilter());
    }

    /**
     * Matches only the RADIO_UPDATE action; no categories or data are added.
     */
    public static IntentFilter getIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(RADIO_UPDATE);
        return filter;
    }

    /** Listener methods */

    public void addListener(@NonNull RadioEventSubscriber subscriber) {
        mSubscribtor.addEventListener(subscriber);
    }

    public void removeListener(@NonNull RadioEventSubscriber subscriber) {
        mSubscribtor.removeEventListener(subscriber);
    }

    public void clearListener() {
        mSubscribtor.clearSubscribers();
    }
}
