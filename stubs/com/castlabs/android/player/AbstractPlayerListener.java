// Stand-in for the castlabs PRESTOplay SDK (com.castlabs.*), which no registry serves: a plain player
// that the project's player code drives; it moves through its states and reports position and duration.
package com.castlabs.android.player;

import com.castlabs.android.player.exceptions.CastlabsPlayerException;

public abstract class AbstractPlayerListener implements PlayerListener {
    @Override
    public void onPlaybackPositionChanged(long playbackPositionMs) {
    }

    @Override
    public void onDurationChanged(long durationUs) {
    }

    @Override
    public void onStateChanged(PlayerController.State state) {
    }

    @Override
    public void onError(CastlabsPlayerException error) {
    }

    @Override
    public void onPlayerModelChanged() {
    }
}
