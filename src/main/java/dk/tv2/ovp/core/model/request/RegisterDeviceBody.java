/*
 * Request body for registering a device: it copies the uid, type and name out of a DeviceInfo and
 * adds the registeredFrom value.
 */
package dk.tv2.ovp.core.model.request;

import dk.tv2.ovp.core.model.graphql.DeviceInfo;

public class RegisterDeviceBody {
    public final String deviceUid;
    public final String deviceType;
    public final String deviceName;
    public final String registeredFrom;

    /**
     * deviceInfo is dereferenced at once, so passing null throws a NullPointerException here.
     */
    public RegisterDeviceBody(final DeviceInfo deviceInfo, final String registeredFrom) {
        this.deviceUid = deviceInfo.deviceUid;
        this.deviceType = deviceInfo.deviceType;
        this.deviceName = deviceInfo.deviceName;
        this.registeredFrom = registeredFrom;
    }
}
