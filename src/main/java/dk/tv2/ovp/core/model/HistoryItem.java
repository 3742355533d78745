/*
 * Immutable, serializable playback position and duration, both longs, for the item named by
 * reference.
 */
package dk.tv2.ovp.core.model;

import java.io.Serializable;

public class HistoryItem implements Serializable {

    public final long position;
    public final long duration;
    public final String reference;

    public HistoryItem(long position, long duration, String reference) {
        this.position = position;
        this.duration = duration;
        this.reference = reference;
    }
}
