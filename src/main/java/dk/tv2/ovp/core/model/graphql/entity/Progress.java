/*
 * Pair of integer position and duration values, stored on Movie and Episode as viewing progress.
 */
package dk.tv2.ovp.core.model.graphql.entity;

import java.io.Serializable;

@SuppressWarnings("WeakerAccess")
public class Progress implements Serializable {
    public final int position;
    public final int duration;

    public Progress(int position, int duration) {
        this.position = position;
        this.duration = duration;
    }
}
