/*
 * Defines the single call that supplies a device identifier string.
 */
package dk.tv2.player.core.utils.device

interface DeviceIdProvider {
    fun getDeviceId(): String
}
