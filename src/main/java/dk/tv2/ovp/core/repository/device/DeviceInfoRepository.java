package dk.tv2.ovp.core.repository.device;

import androidx.annotation.NonNull;

import dk.tv2.ovp.core.model.graphql.DeviceInfo;

/**
 * Implementations must never return null.
 */
public interface DeviceInfoRepository {
    /**
     * Construct a {@link DeviceInfo} for the current device
     *
     * @return device info
     */
    @NonNull
    DeviceInfo getDeviceInfo();
}
