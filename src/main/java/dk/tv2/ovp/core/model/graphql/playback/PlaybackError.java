/*
 * Immutable description of a failed playback request, made of a classified PlaybackErrorType plus
 * message, debug and status strings.
 */
package dk.tv2.ovp.core.model.graphql.playback;

public class PlaybackError {
    public final PlaybackErrorType type;
    public final String message;
    public final String debug;
    public final String status;

    public PlaybackError(PlaybackErrorType type, String message, String debug, String status) {
        this.type = type;
        this.message = message;
        this.debug = debug;
        this.status = status;
    }

    /**
     * Only type appears in the string form, and message, debug and status are left out.
     */
    @Override
    public String toString() {
        return "PlaybackError{" +
                "type=" + type +
                '}';
    }
}
