/*
 * Plays an internet radio stream from a bound foreground service and controls it from a custom
 * notification with play/pause and stop buttons. A client binds with the intent from
 * getStartIntent. onBind reads the title, broadcast window and URL, then builds the notification
 * and calls startForeground. The client must then call setListener and init; init creates the
 * RadioPlayer and starts playback. RadioPlayer callbacks go to the client through ListenerWrapper
 * and refresh the notification's button icon. While playing, a background thread checks every 2000
 * ms whether the current time has left the broadcast window and, if so, tells the client to stop.
 * Audio focus is requested before each play and abandoned on pause, stop, unbind and cleanup.
 */
package dk.tv2.sport;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.crashlytics.android.Crashlytics;

import dk.tv2.newslibrary.util.NetworkUtil;
import dk.tv2.sport.view.sport.cycling.tourpromo.TourPromoActivity;
import dk.tv2.statisticutil.Statistics;
import dk.tv2.statisticutil.StatisticsHelper;
import dk.tv2.statisticutil.Util;

import org.joda.time.DateTime;
import org.koin.java.standalone.KoinJavaComponent;

public class RadioStreamPlayerService extends Service implements AudioManager.OnAudioFocusChangeListener, RadioPlayer.RadioPlayerListener {

    public static final String ACTION_START = "action.START";
    public static final String ACTION_CONTROL = "action.CONTROL";
    public static final String ACTION_STOP = "action.STOP";
    private static final int FOREGROUND_ID = 1;
    public static final String RADIO_CHANNEL_ID = "tour_de_france_radio";
    public static final String RADIO_TITLE = "variable.TITLE";
    public static final String RADIO_START = "variable.START";
    public static final String RADIO_END = "variable.END";
    public static final String RADIO_URL = "variable.URL";
    public static final String TOUR_DE_FRANCE_RADIO = "tour_de_france_radio";
    private NotificationManager mNotificationManger;
    private Notification mNotification;
    // Check interval
    private final int RADIO_VALID_CHECK_INTERVAL = 2000;
    private RemoteViews mRemoteViews;
    private volatile boolean mShouldCheckValidity = true;
    /**
     * Each polling thread captures this value when it starts and keeps looping only while the
     * value still matches. The boolean flag alone cannot retire an older thread, because
     * startValidityChecking sets the flag back to true.
     */
    private volatile int mValidityGeneration;
    private RadioPlayer mRadioPlayer;
    private final LocalBinder mBinder = new LocalBinder();
    private DateTime mRadioStart;
    private DateTime mRadioEnd;
    private String mRadioTitle = "Radio";
    private String mRadioUrl;
    private ListenerWrapper mServiceListenerWrapper;
    StatisticsHelper statisticsHelper = KoinJavaComponent.get(StatisticsHelper.class);

    /**
     * Start and end are stored as epoch milliseconds. setupFromIntent turns them back into
     * DateTime objects when the service is bound with this intent.
     */
    public static Intent getStartIntent(@NonNull Context packageContext,
                                        @NonNull String radioTitle,
                                        @NonNull DateTime radioStart,
                                        @NonNull DateTime radioEnd,
                                        String radioUrl) {
        Intent i = new Intent(packageContext, RadioStreamPlayerService.class);
        i.setAction(ACTION_START);
        i.putExtra(RADIO_TITLE, radioTitle);
        i.putExtra(RADIO_START, radioStart.toDate().getTime());
        i.putExtra(RADIO_END, radioEnd.toDate().getTime());
        i.putExtra(RADIO_URL, radioUrl);
        return i;
    }

    /**
     * Each RadioPlayer callback is forwarded to the client through the null-checking wrapper and
     * then re-posts the notification, so the play/pause icon follows the player state.
     */
    @Override
    public void onPlayerStarted() {
        mServiceListenerWrapper.onPlayerStarted();
        updateGui();
    }

    @Override
    public void onPlayerLoadingStarted() {
        mServiceListenerWrapper.onPlayerStartedLoading();
        updateGui();
    }

    @Override
    public void onPlayerPaused() {
        mServiceListenerWrapper.onPlayerPaused();
        updateGui();
    }

    /**
     * Stops reach the client through the ACTION_STOP branch of onStartCommand and through
     * forceStopStream instead.
     */
    @Override
    public void onPlayerStopped() {
        // Do nothing
    }

    /**
     * Tells the client the stream is ready, but does not refresh the notification, because the
     * playing state is handled by onPlayerStarted.
     */
    @Override
    public void onPlayerLoadingComplete() {
        mServiceListenerWrapper.onPlayerReady();
    }

    /**
     * A lost network is handled inside the service: the stream is paused and stopped, and the
     * notification shows a no-connection text. The listener stays attached. Every other error code
     * is passed to the client as a generic error.
     */
    @Override
    public void onPlayerError(int error) {
        if (error == RadioPlayer.RADIO_ERROR_LOST_NET) {
            handleConnectionTimeout();
        } else {
            mServiceListenerWrapper.onPlayerError();
        }
    }

    /**
     * Replaces any earlier wrapper. It must be called before init, which throws if no wrapper is
     * set.
     */
    public void setListener(IServiceListener listener) {
        this.mServiceListenerWrapper = new ListenerWrapper(listener);
    }

    /**
     * Must run after onBind, because mRadioUrl is only filled there. Playback starts right away,
     * which also requests audio focus and starts window polling.
     */
    public void init() {
        if (mServiceListenerWrapper == null) {
            throw new IllegalStateException("No ServiceListenerWrapper set");
        }
        mRadioPlayer = new RadioPlayer(this, getApplicationContext(), mRadioUrl);
        playRadio();
    }

    /**
     * The notification buttons deliver their PendingIntents here. A null intent or a null action
     * is ignored, and an unmatched action only skips the switch. START_NOT_STICKY keeps the system
     * from recreating the service with a null intent after it is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getAction() != null) {
            String action = intent.getAction();
            switch (action) {
                case ACTION_CONTROL:
                    controlRadio();
                    break;
                case ACTION_STOP:
                    // With a client attached, the stop is only reported (forced = false) and the
                    // service keeps running. Without one, the service cleans up and stops itself
                    // so it does not linger in the foreground.
                    if (mServiceListenerWrapper != null) {
                        mServiceListenerWrapper.onPlayerStopped(false);
                    } else {
                        Log.e(getClass().getSimpleName(), "Listener null, forcing selfstop on service");
                        cleanup(true);
                        stopSelf();
                    }
                    break;
            }
            // Re-posts the notification so the icon and any no-connection text changed by the
            // action become visible.
            updateGui();
        }
        return START_NOT_STICKY;
    }

    /**
     * Each call starts a new polling thread, and earlier threads end at their next check. Clearing
     * the flag ends a thread only at its next check, which can be up to 2000 ms later. The flag is
     * volatile because the main thread writes it.
     */
    private void startValidityChecking() {
        mShouldCheckValidity = true;
        final int generation = ++mValidityGeneration;
        new Thread(() -> {
            while (mShouldCheckValidity && generation == mValidityGeneration) {
                DateTime now = new DateTime();
                // Keep playing while inside the broadcast window (or when no window is known)
                if (mRadioStart == null || mRadioEnd == null || !now.isBefore
                        (mRadioStart) && !now.isAfter(mRadioEnd)) {
                    try {
                        Thread.sleep(RADIO_VALID_CHECK_INTERVAL);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    // This runs on the polling thread; forceStopStream hands the listener's
                    // onPlayerStopped(true) to the main thread.
                    forceStopStream();
                    mShouldCheckValidity = false;
                    stopValidityChecking();
                    return;
                }
            }
        }).start();
    }

    private void stopValidityChecking() {
        mShouldCheckValidity = false;
    }

    /**
     * Valid only after init, since mRadioPlayer is created there.
     */
    public boolean isPlaying() {
        return mRadioPlayer.isPlaying();
    }

    /**
     * Stops polling first so the thread cannot force-stop a stream that is already being torn
     * down. cleanup(false) keeps the listener and the player object, so controlRadio can later
     * play again once the network is back.
     */
    private void handleConnectionTimeout() {
        stopValidityChecking();
        pauseRadio();
        cleanup(false);
        showNoConnectionText();
        updateGui();
    }

    /**
     * Toggles playback from the notification button. When paused and offline, only the
     * no-connection text is set; it appears when onStartCommand calls updateGui afterwards.
     */
    private void controlRadio() {
        if (mRadioPlayer == null) {
            Log.e(getClass().getSimpleName(), "Attempted to call controlRadio() without initialzing first");
            return;
        }

        if (mRadioPlayer.isPlaying()) {
            pauseRadio();
        } else {
            if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                playRadio();
                removeNoConnectionText();
            } else {
                showNoConnectionText();
            }
        }
    }

    /**
     * Releasing audio focus on pause means a later play must request focus again through playRadio
     * or resume.
     */
    private void pauseRadio() {
        if (mRadioPlayer != null) {
            mRadioPlayer.pause();
            leaveAudioFocus();
        }
    }

    /**
     * Called from the polling thread, so the listener callback and the focus release are posted to
     * the main looper. The player itself is not stopped here; only the listener is told, with
     * forced set to true.
     */
    private void forceStopStream() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mServiceListenerWrapper != null) {
                mServiceListenerWrapper.onPlayerStopped(true);
            }
            leaveAudioFocus();
        });
    }

    /**
     * Changes to mRemoteViews reach the screen only when updateGui re-posts the notification.
     */
    private void removeNoConnectionText() {
        if (mRemoteViews != null) {
            mRemoteViews.setTextViewText(R.id.radio_info_text, "");
        }
    }

    private void showNoConnectionText() {
        if (mRemoteViews != null) {
            mRemoteViews.setTextViewText(R.id.radio_info_text, getString(R.string
                    .news_ui_no_connection));
        }
    }

    /**
     * Nothing happens if focus is refused or the stream is already playing. Each successful start
     * records one statistics event and starts a new polling thread, which retires any older one.
     */
    public void playRadio() {
        if (mRadioPlayer == null) {
            Log.e(getClass().getSimpleName(), "Attempted to call onRadioPressed() without initialzing first");
            return;
        }

        if (requestAudioFocus() && !mRadioPlayer.isPlaying()) {
            trackRadioEvent();
            startValidityChecking();
            mRadioPlayer.play();
            updateGui();
        }
    }

    /**
     * Unlike playRadio, this records no statistics event, does not restart window polling and does
     * not refresh the notification.
     */
    public void resume() {
        if (mRadioPlayer != null && !mRadioPlayer.isPlaying()) {
            if (requestAudioFocus()) {
                mRadioPlayer.play();
            }
        }
    }

    /**
     * Returns early until makeNotification has built mRemoteViews. Re-posting the same
     * Notification object under FOREGROUND_ID replaces the foreground notification with the
     * updated views.
     */
    private void updateGui() {
        if (mRemoteViews == null) {
            return;
        }
        if (mRadioPlayer.isPlaying()) {
            mRemoteViews.setInt(R.id.radio_control_button, "setBackgroundResource", R.drawable.pause);
        } else {
            mRemoteViews.setInt(R.id.radio_control_button, "setBackgroundResource", R.drawable.play);
        }

        if (mNotification != null) {
            mNotificationManger.notify(FOREGROUND_ID, mNotification);
        }
    }

    /**
     * Returning false means onRebind is not called for later binds. The polling flag is cleared
     * directly so the thread exits at its next check.
     */
    @Override
    public boolean onUnbind(Intent intent) {
        mShouldCheckValidity = false;
        stopSelf();
        leaveAudioFocus();
        return false;
    }

    /**
     * Asks for permanent focus on the music stream. Returns true only when the request is granted,
     * so a denied request blocks playback in playRadio and resume.
     */
    private boolean requestAudioFocus() {
        AudioManager audioManager = (AudioManager) getSystemService
                (Context.AUDIO_SERVICE);
        int request = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager
                .AUDIOFOCUS_GAIN);

        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == request;
    }

    private void leaveAudioFocus() {
        ((AudioManager) getSystemService(Context.AUDIO_SERVICE)).abandonAudioFocus(this);
    }

    /**
     * Permanent loss pauses playback and gives up focus. Regaining focus calls playRadio, which
     * requests focus again and restarts polling if the stream is stopped, and restores full
     * volume. Ducking drops the volume to 0.2. A transient loss mutes to 0.0 without pausing, so
     * the stream keeps running silently.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
                pauseRadio();
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                playRadio();

                if (mRadioPlayer != null) {
                    mRadioPlayer.setVolume(1.0f);
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                if (mRadioPlayer != null) {
                    mRadioPlayer.setVolume(0.2f);
                }
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                if (mRadioPlayer != null) {
                    mRadioPlayer.setVolume(0.0f);
                }
                break;
        }

        updateGui();
    }

    private void makeNotification() {
        mNotificationManger = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Notification channels exist from Android O onward. The channel's sound is cleared so
        // each re-post by updateGui stays silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(TOUR_DE_FRANCE_RADIO, TOUR_DE_FRANCE_RADIO,
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setSound(null, null);
            mNotificationManger.createNotificationChannel(channel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(),
                RADIO_CHANNEL_ID)
                .setSmallIcon(R.drawable.play)
                .setSound(null)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setChannelId(TOUR_DE_FRANCE_RADIO)
                .setOngoing(true);
        // Prepare RemoteView
        mRemoteViews = new RemoteViews(getPackageName(), R.layout.radio_player_remote_view);
        mRemoteViews.setTextViewText(R.id.radio_title, mRadioTitle);
        // Add play/pause button listener
        Intent intent = new Intent(this, RadioStreamPlayerService.class);
        intent.setAction(ACTION_CONTROL);
        // Both service PendingIntents use request code 0, but their actions differ, so the system
        // keeps them as separate PendingIntents.
        PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        mRemoteViews.setOnClickPendingIntent(R.id.radio_control_button, pendingIntent);
        // Add stop button listener
        Intent intentSTOP = new Intent(this, RadioStreamPlayerService.class);
        intentSTOP.setAction(ACTION_STOP);
        PendingIntent pendingIntent2 = PendingIntent.getService(this, 0, intentSTOP, PendingIntent.FLAG_IMMUTABLE);
        mRemoteViews.setOnClickPendingIntent(R.id.stop_player_button, pendingIntent2);
        // Open the app when clicking elsewhere in notification
        Intent mIntent = new Intent(this, TourPromoActivity.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent mPendingIntent = PendingIntent.getActivity(this, 0, mIntent, PendingIntent.FLAG_IMMUTABLE);
        builder.setContentIntent(mPendingIntent);
        // Assign custom UI
        builder.setContent(mRemoteViews);
        mNotification = builder.build();
        // FOREGROUND_ID is the same ID that updateGui uses for its re-posts.
        startForeground(FOREGROUND_ID, mNotification);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Setup must come before makeNotification, because the notification shows mRadioTitle.
        setupFromIntent(intent);
        makeNotification();
        return mBinder;
    }

    private void setupFromIntent(Intent intent) {
        mRadioTitle = intent.getStringExtra(RADIO_TITLE);
        // If an extra is missing, the default -1 becomes an instant 1 ms before the epoch, not
        // null, so the window checks still compare against it.
        mRadioStart = new DateTime(intent.getLongExtra(RADIO_START, -1));
        mRadioEnd = new DateTime(intent.getLongExtra(RADIO_END, -1));
        mRadioUrl = intent.getStringExtra(RADIO_URL);
    }

    @Override
    public void onDestroy() {
        // Detaches the listener so no callback reaches a client after the service is gone.
        cleanup(true);
        super.onDestroy();
    }

    /**
     * With detachListener false, the client stays attached, as after a lost connection. With true,
     * as in onDestroy, later callbacks go nowhere.
     */
    private void cleanup(boolean detachListener) {
        stopValidityChecking();

        if (mRadioPlayer != null) {
            mRadioPlayer.stop();
        }
        if (detachListener) {
            mServiceListenerWrapper = null;
        }
        leaveAudioFocus();
    }

    /**
     * For in-process binding only: the binder hands the client this service instance to call
     * setListener, init and the play methods.
     */
    public class LocalBinder extends Binder {
        public RadioStreamPlayerService getService() {
            return RadioStreamPlayerService.this;
        }
    }

    /**
     * Uses the StatisticsHelper resolved from Koin when the service is constructed; playRadio
     * calls this once per successful start.
     */
    private void trackRadioEvent() {

        StatisticsHelper.EventDataHolder eventData = Util.createDataholder(Statistics.statisticscenter.RADIOSTARTEVENT.getFriendlyName());

        statisticsHelper.track(Statistics.statisticscenter.RADIOSTARTEVENT, eventData);
    }

    /**
     * Checks the client listener for null before each callback. A missing listener is logged to
     * Crashlytics and announced by an in-process broadcast instead of throwing.
     */
    private class ListenerWrapper implements IServiceListener {

        private final IServiceListener mListener;

        ListenerWrapper(IServiceListener listener) {
            mListener = listener;
        }

        @Override
        public void onPlayerStarted() {
            if (validateState(mListener)) {
                mListener.onPlayerStarted();
            }
        }

        @Override
        public void onPlayerPaused() {
            if (validateState(mListener)) {
                mListener.onPlayerPaused();
            }
        }

        @Override
        public void onPlayerStopped(boolean forced) {
            if (validateState(mListener)) {
                mListener.onPlayerStopped(forced);
            }
        }

        @Override
        public void onPlayerReady() {
            if (validateState(mListener)) {
                mListener.onPlayerReady();
            }
        }

        @Override
        public void onPlayerError() {
            if (validateState(mListener)) {
                mListener.onPlayerError();
            }
        }

        @Override
        public void onPlayerStartedLoading() {
            if (validateState(mListener)) {
                mListener.onPlayerStartedLoading();
            }
        }

        private boolean validateState(IServiceListener listener) {
            if (listener == null) {
                failed();
                return false;
            }
            return true;
        }

        private void failed() {
            Crashlytics.log("Failed to close Radio due to null-listener");
            // Sends the type value -2 as it stands to receivers of the radio.UPDATE action.
            emergencyBroadcast(-2);
        }

        private void emergencyBroadcast(int type) {
            Intent intent = new Intent();
            intent.setAction("radio.UPDATE");
            intent.putExtra("radio.update.type", type);
            // LocalBroadcastManager delivers only to receivers registered inside this app process.
            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
        }
    }

    public interface IServiceListener {
        void onPlayerStarted();

        void onPlayerPaused();

        /**
         * forced is true when the broadcast window ended and false when the notification's stop
         * button was pressed.
         */
        void onPlayerStopped(boolean forced);

        void onPlayerReady();

        void onPlayerError();

        void onPlayerStartedLoading();
    }
}
