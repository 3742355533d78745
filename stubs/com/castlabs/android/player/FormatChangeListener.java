// Stand-in for the castlabs PRESTOplay SDK (com.castlabs.*), which no registry serves: a plain player
// that the project's player code drives; it moves through its states and reports position and duration.
package com.castlabs.android.player;

import com.castlabs.android.player.models.VideoTrackQuality;
import com.google.android.exoplayer2.Format;

public interface FormatChangeListener {
    void onAudioFormatChange(Format format, int trigger, long mediaTimeMs);

    void onVideoFormatChange(Format format, int trigger, long mediaTimeMs, VideoTrackQuality quality);
}
