// Stand-in for the castlabs PRESTOplay SDK (com.castlabs.*), which no registry serves: a plain player
// that the project's player code drives; it moves through its states and reports position and duration.
package com.castlabs.android.player.exceptions;

public class CastlabsPlayerException extends Exception {
    private final int severity;
    private final int type;

    public CastlabsPlayerException(int severity, int type, String message, Throwable cause) {
        super(message, cause);
        this.severity = severity;
        this.type = type;
    }

    public int getSeverity() {
        return severity;
    }

    public int getType() {
        return type;
    }
}
