// Stand-in for the castlabs PRESTOplay SDK (com.castlabs.*), which no registry serves: a plain player
// that the project's player code drives; it moves through its states and reports position and duration.
package com.castlabs.android.player.models;

public class SubtitleTrack {
    private final String language;

    public SubtitleTrack(String language) {
        this.language = language;
    }

    public String getLanguage() {
        return language;
    }
}
