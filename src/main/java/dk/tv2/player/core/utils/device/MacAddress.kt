/*
 * Builds an uppercase, colon-separated hex MAC string for one network interface and caches it in
 * macString until reset clears it. get fills the cache through getMacAddress, which picks an
 * interface with getMainInterface and formats that interface's hardware address.
 */
package dk.tv2.player.core.utils.device

import java.net.NetworkInterface
import java.net.SocketException
import java.util.Collections

object MacAddress {
    private const val EMPTY = ""
    private const val WIFI = "wlan0"
    private const val LAN = "eth0"
    private const val FORMAT = "%02X:"
    private var macString: String = EMPTY

    fun get(interfaces: List<NetworkInterface> = getInterfaces()): String {
        // An empty result never counts as cached, so later calls repeat the lookup.
        if (macString.isEmpty()) {
            macString = getMacAddress(interfaces)
        }
        return macString
    }

    fun reset() {
        macString = EMPTY
    }

    private fun getMacAddress(interfaces: List<NetworkInterface>): String {
        try {
            val nic = getMainInterface(interfaces)
            nic?.hardwareAddress?.let { mac ->
                val buffer = StringBuilder()
                // For example, bytes 0x0A and 0xFF append "0A:FF:", and negative bytes still print
                // as two hex digits.
                mac.forEach { b -> buffer.append(String.format(FORMAT, b)) }
                if (buffer.isNotEmpty()) {
                    buffer.deleteCharAt(buffer.lastIndex)
                }
                return buffer.toString()
            }

        } catch (e: SocketException) {
        }
        // Reached when no interface matches, the chosen one has no hardware address, or a
        // SocketException is thrown.
        return EMPTY
    }

    // Prefers Wi-Fi, then Ethernet, then any interface that has a hardware address
    private fun getMainInterface(interfaces: List<NetworkInterface>): NetworkInterface? {
        var nic = interfaces.find { it.name == WIFI }
        if (nic == null) nic = interfaces.find { it.name == LAN }
        if (nic == null) nic = interfaces.find { it.hardwareAddress != null }
        return nic
    }

    private fun getInterfaces(): List<NetworkInterface> = Collections.list(NetworkInterface.getNetworkInterfaces())
}
