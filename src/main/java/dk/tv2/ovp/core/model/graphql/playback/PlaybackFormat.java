/*
 * Names the known streaming and file formats and pairs each with a fixed MIME type string, which
 * getMimeType returns.
 */
package dk.tv2.ovp.core.model.graphql.playback;

public enum PlaybackFormat {

    HLS("application/x-mpegURL"),
    SMOOTH("application/ism+xml"),
    WIDEVINE("video/x-widevine"),
    DASH("application/dash+xml"),
    WINDOW_MEDIA_VIDEO("video/x-ms-asf"),
    MPEG4("video/mp4");

    private String mimeType;
    PlaybackFormat(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getMimeType() {
        return mimeType;
    }
}
