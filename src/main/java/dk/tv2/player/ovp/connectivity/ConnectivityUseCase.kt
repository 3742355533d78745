/*
 * Passes connectivity observation straight through to ConnectivityStatusProvider without changing
 * the stream.
 */
package dk.tv2.player.ovp.connectivity

import io.reactivex.Observable

class ConnectivityUseCase(
    private val statusProvider: ConnectivityStatusProvider
) {

    fun observeConnectivity(): Observable<Boolean> = statusProvider.observeConnectivity()
}
