/*
 * Turns a MAC string into a device ID by Base64-encoding its bytes. When the MAC is blank it
 * returns defaultId instead. The default mac is read once, when the instance is built.
 */
package dk.tv2.player.core.utils.device

import android.util.Base64

class MacDeviceIdentifier(private val mac: String = MacAddress.get(),
                          private val defaultId: String = UNKNOWN) : DeviceIdProvider {

    companion object {
        private const val UNKNOWN = "UNKNOWN"
    }

    override fun getDeviceId(): String {
        if (mac.isBlank()) {
            return defaultId
        }
        // Base64.DEFAULT output can end with a newline and '=' padding, and the regex below
        // removes both.
        val base64Hash = Base64.encodeToString(mac.toByteArray(), Base64.DEFAULT)
        // Keep only letters, digits and spaces of the encoded value
        return base64Hash.replace("[^A-Za-z0-9 ]".toRegex(), "")

    }
}
