package dk.tv2.android.core.domain.repository.serverendpoint

import dk.tv2.android.core.common.network.serverendpoint.ServerEndpoint
import dk.tv2.android.core.domain.data.datastore.CoreDataStore
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The backend environment the app talks to. A change is stored and used from the next start, when
 * the network clients are built.
 */
@Singleton
class ServerEndpointRepository @Inject constructor(
    private val coreDataStore: CoreDataStore,
) {
    suspend fun getServerEndpoint(): ServerEndpoint = coreDataStore.getServerEndpoint()

    suspend fun updateServerEndpoint(endpoint: ServerEndpoint) = coreDataStore.setServerEndpoint(endpoint)
}
