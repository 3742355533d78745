// Stand-in for the castlabs PRESTOplay SDK (com.castlabs.*), which no registry serves: a plain player
// that the project's player code drives; it moves through its states and reports position and duration.
package com.castlabs.android.player;

import com.castlabs.android.player.models.VideoTrackQuality;

public interface TrackSelectionListener {
    void onVideoQualitySelectionChanged(VideoTrackQuality quality, int reason, String description,
                                        long bufferDuration, long bitrateEstimate);
}
