/*
 * Plugs RedirectingHttpDataSource into the castlabs player's network layer: both get overloads
 * build a fresh instance from just the user agent and the query parameter map.
 */
package dk.tv2.player.core.player.presto.datasource

import com.castlabs.android.network.HttpDataSourceBuilder
import com.castlabs.android.network.NetworkConfiguration
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.google.android.exoplayer2.upstream.TransferListener
import javax.net.ssl.SSLSocketFactory

class RedirectingHttpDataSourceBuilder: HttpDataSourceBuilder {
    /**
     * A null parameter map is turned into an empty one by RedirectingHttpDataSource, so request
     * URLs are then left unchanged.
     */
    override fun get(
        agent: String,
        parameters: Map<String, String>?,
        listener: TransferListener?,
        configuration: NetworkConfiguration,
        flag: Int
    ): HttpDataSource = RedirectingHttpDataSource(agent, parameters)

    override fun get(
        agent: String,
        parameters: Map<String, String>?,
        listener: TransferListener?,
        configuration: NetworkConfiguration,
        flag: Int,
        socketFactory: SSLSocketFactory
    ): HttpDataSource = RedirectingHttpDataSource(agent, parameters)
}
