package dk.tv2.ovp.core.model.graphql.entity;

import java.io.Serializable;

/**
 * OVP API - Origin Channel
 *
 * Represents OVP API Origin Channel data model.
 */
public class OriginChannel implements Serializable {

    /**
     * Channel guid with a simplified station entity rather than a full Station.
     */
    public final String guid;
    public final EntitySimplified station;

    public OriginChannel(String guid, EntitySimplified station) {
        this.guid = guid;
        this.station = station;
    }
}
