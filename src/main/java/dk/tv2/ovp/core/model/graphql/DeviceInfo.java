package dk.tv2.ovp.core.model.graphql;

import java.io.Serializable;

/**
 * OVP API - Device information
 *
 * Represents a input argument to GraphQL Api
 */
public class DeviceInfo implements Serializable {
    /**
     * Device identity passed as an input argument; each field is fixed once the constructor sets
     * it.
     */
    public final String deviceUid;
    public final String deviceType;
    public final String deviceName;

    public DeviceInfo(String deviceUid, String deviceType, String deviceName) {
        this.deviceUid = deviceUid;
        this.deviceType = deviceType;
        this.deviceName = deviceName;
    }
}
