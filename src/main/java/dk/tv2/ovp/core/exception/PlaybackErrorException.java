/*
 * Checked exception wrapping a PlaybackError, exposed by getError; it passes no message to
 * Exception, so the overridden toString is its readable form.
 */
package dk.tv2.ovp.core.exception;

import dk.tv2.ovp.core.model.graphql.playback.PlaybackError;

public class PlaybackErrorException extends Exception {
    private PlaybackError error;

    public PlaybackErrorException(PlaybackError error) {
        this.error = error;
    }

    public PlaybackError getError() {
        return error;
    }

    @Override
    public String toString() {
        return "PlaybackException{" +
                "error=" + error +
                '}';
    }
}
