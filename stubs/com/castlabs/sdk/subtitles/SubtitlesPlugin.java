// Stand-in for the castlabs PRESTOplay SDK (com.castlabs.*), which no registry serves: a plain player
// that the project's player code drives; it moves through its states and reports position and duration.
package com.castlabs.sdk.subtitles;

public class SubtitlesPlugin {
    /** Id of the view that shows subtitles, looked up with PlayerController.getComponentView. */
    public static final int SUBTITLES_VIEW_ID = 0x7f5b0001;
}
