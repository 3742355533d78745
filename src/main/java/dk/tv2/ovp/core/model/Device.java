/*
 * Immutable, serializable record of one registered device, linked to a user by userId, with an
 * active flag and three timestamps.
 */
package dk.tv2.ovp.core.model;

import java.io.Serializable;

public class Device implements Serializable {

    public final String id;
    public final String userId;
    /**
     * deviceUid is a separate field from id, and both are stored as given.
     */
    public final String deviceUid;
    public final String deviceType;
    public final String deviceName;
    public final String registeredFrom;

    public final boolean isActive;

    /**
     * Timestamps are kept as raw strings, so any parsing or time-zone handling happens elsewhere.
     */
    public final String activated;
    public final String created;
    public final String updated;

    public Device(String id, String userId, String deviceUid, String deviceType, String deviceName, String registeredFrom, boolean isActive, String activated, String created, String updated) {
        this.id = id;
        this.userId = userId;
        this.deviceUid = deviceUid;
        this.deviceType = deviceType;
        this.deviceName = deviceName;
        this.registeredFrom = registeredFrom;
        this.isActive = isActive;
        this.activated = activated;
        this.created = created;
        this.updated = updated;
    }
}
