/*
 * Fetches the region from RegionApi on the fixed HOST, substituting a fallback when the response
 * value is null.
 */
package dk.tv2.player.core.region

import io.reactivex.Single

class RegionService(
        private val api: RegionApi = RegionApi.get()
) {

    fun getRegion(): Single<String> {
        return api.getRegion(HOST)
                .map { it.value ?: "" }
    }

    companion object {
        private const val HOST = "login.player-service.example"
    }
}
