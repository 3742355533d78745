package dk.tv2.ovp.core.model.graphql.entity;

import java.io.Serializable;

/**
 * One programme in a station's guide. start and stop are in seconds since the epoch.
 */
public class Epg implements Serializable {
    public final String title;
    public final int start;
    public final int stop;
    public final EntitySimplified entity;
    public final Tracking tracking;

    public Epg(String title, int start, int stop, EntitySimplified entity, Tracking tracking) {
        this.title = title;
        this.start = start;
        this.stop = stop;
        this.entity = entity;
        this.tracking = tracking;
    }
}
