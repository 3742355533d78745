// Stand-in for the Yospace server-side ad analytics SDK (com.yospace.*), of which only HttpConnection ships
// here: no ad-insertion service stands behind it; a live session follows the player and reports no ads.
package com.yospace.android.hls.analytic;

import android.os.Handler;
import android.os.Looper;

import com.yospace.util.event.EventListener;
import com.yospace.util.event.EventSourceImpl;

public class SessionFactory {
    private final Session.SessionProperties properties;
    private final SessionLive session;
    private boolean shutdown;

    private SessionFactory(Session.SessionProperties properties) {
        this.properties = properties;
        this.session = new SessionLive(properties);
    }

    /** Starts a live session; the listener hears of it on the main thread once it is set up. */
    public static SessionFactory createForLiveWithThread(EventListener<Session> listener, Session.SessionProperties properties) {
        final SessionFactory factory = new SessionFactory(properties);
        final EventSourceImpl<Session> source = new EventSourceImpl<>();
        source.addListener(listener);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!factory.shutdown) source.notify(factory.session);
            }
        });
        return factory;
    }

    /** The URL the player plays: without an ad-insertion proxy, the stream URL itself. */
    public String getPlayerUrl() {
        return properties.getUrl();
    }

    public void shutdown() {
        shutdown = true;
    }
}
