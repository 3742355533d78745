// Stand-in for the Yospace server-side ad analytics SDK (com.yospace.*), of which only HttpConnection ships
// here: no ad-insertion service stands behind it; a live session follows the player and reports no ads.
package com.yospace.android.hls.analytic;

import com.yospace.hls.player.PlayerState;
import com.yospace.util.event.Event;
import com.yospace.util.event.EventListener;
import com.yospace.util.event.EventSourceImpl;

public class SessionLive extends Session {
    private PlayerState playerState;
    private String timedMetadata;

    SessionLive(SessionProperties properties) {
        super(properties, State.INITIALISED, 0);
    }

    /** The session follows the states the player reports through this source. */
    public void setPlayerStateSource(EventSourceImpl<PlayerState> source) {
        source.addListener(new EventListener<PlayerState>() {
            @Override
            public void handle(Event<PlayerState> event) {
                playerState = event.getPayload();
            }
        });
    }

    /** Timed metadata of the stream; the stand-in finds no ad markers in it. */
    public void onTimedMetadata(String metadata) {
        timedMetadata = metadata;
    }
}
