/*
 * Builds the DeviceInfo for the running device from the injected device id, an OS label made of
 * "Android " plus the release string, and the hardware model name.
 */
package dk.tv2.player.ovp.device

import android.os.Build

import dk.tv2.ovp.core.model.graphql.DeviceInfo
import dk.tv2.ovp.core.repository.device.DeviceInfoRepository
import dk.tv2.player.core.utils.device.DeviceIdProvider

class DeviceInfoProvider(private val deviceIdProvider: DeviceIdProvider) : DeviceInfoRepository {
    override fun getDeviceInfo(): DeviceInfo {
        return DeviceInfo(
                deviceIdProvider.getDeviceId(),
                "Android ${Build.VERSION.RELEASE}",
                Build.MODEL
        )
    }
}
