// Stand-in for the castlabs PRESTOplay SDK (com.castlabs.*), which no registry serves: a plain player
// that the project's player code drives; it moves through its states and reports position and duration.
package com.castlabs.android.player;

import com.castlabs.android.player.exceptions.CastlabsPlayerException;

public interface PlayerListener {
    void onPlaybackPositionChanged(long playbackPositionMs);

    void onDurationChanged(long durationUs);

    void onStateChanged(PlayerController.State state);

    void onError(CastlabsPlayerException error);

    void onPlayerModelChanged();
}
