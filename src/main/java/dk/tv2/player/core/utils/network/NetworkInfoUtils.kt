/*
 * Reads the carrier and active network type names from Android system services. It returns
 * "Unknown" when a service, a value or a connection is missing.
 */
package dk.tv2.player.core.utils.network

import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager

object NetworkInfoUtils {

    private const val TYPE_UNKNOWN = "Unknown"

    fun getCarrierName(context: Context): String {
        val manager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager

        return manager?.simOperatorName?.takeIf { it.isNotBlank() } ?: TYPE_UNKNOWN
    }

    fun getNetworkTypeName(context: Context): String {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

        // Wi-Fi and Ethernet report the type name, and mobile reports the subtype name. Other
        // types, a null subtype name and disconnected networks all give "Unknown".
        return manager?.activeNetworkInfo?.takeIf { it.isConnectedOrConnecting }?.let {
            if (it.type == ConnectivityManager.TYPE_WIFI || it.type == ConnectivityManager.TYPE_ETHERNET) it.typeName
            else if (it.type == ConnectivityManager.TYPE_MOBILE) it.subtypeName
            else null
        } ?: TYPE_UNKNOWN
    }
}
