/*
 * Turns ConnectivityManager network callbacks into an Observable of Booleans: true when a network
 * becomes available, false when one is lost or none is found. Each subscription registers its own
 * callback and unregisters it on disposal.
 */
package dk.tv2.player.ovp.connectivity

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest

import io.reactivex.Observable

class ConnectivityStatusProvider(
    private val connectivityManager: ConnectivityManager?
) {

    fun observeConnectivity(): Observable<Boolean> =
        Observable.create<Boolean> { emitter ->
            if (connectivityManager == null) {
                // With no manager the stream fails at once and registers nothing.
                emitter.onError(IllegalStateException("No connectivity manager available"))
            } else {
                val networkCallback = object : ConnectivityManager.NetworkCallback() {
                    override fun onAvailable(network: Network) {
                        emitter.onNext(true)
                    }

                    override fun onUnavailable() {
                        emitter.onNext(false)
                    }

                    override fun onLost(network: Network) {
                        emitter.onNext(false)
                    }
                }

                connectivityManager.registerNetworkCallback(
                    NetworkRequest.Builder().build(),
                    networkCallback
                )

                // Runs on dispose, so the callback never outlives its subscriber.
                emitter.setCancellable { connectivityManager.unregisterNetworkCallback(networkCallback) }
            }
        }
}
