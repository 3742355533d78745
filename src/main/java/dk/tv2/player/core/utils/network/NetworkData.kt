/*
 * Wraps a Context to expose carrier and network type names from NetworkInfoUtils.
 */
package dk.tv2.player.core.utils.network

import android.content.Context

class NetworkData(private val context: Context) {

    fun getCarrier() = NetworkInfoUtils.getCarrierName(context)

    fun getNetworkType() = NetworkInfoUtils.getNetworkTypeName(context)
}
