/*
 * Supplies the user id for heartbeat context. It returns the stored id when present; otherwise it
 * fetches one and stores it on success. Logout clears the store.
 */
package dk.tv2.player.adobe.heartbeat

import dk.tv2.player.adobe.heartbeat.network.UserIdService
import dk.tv2.player.adobe.heartbeat.storage.UserIdStorage
import dk.tv2.player.core.token.LogoutListener

import io.reactivex.Single

class UserIdManager(
    private val service: UserIdService,
    private val storage: UserIdStorage
) : LogoutListener {

    val userId: Single<String>
        get() =
            storage.get()?.let {
                Single.just(it)
            } ?: service.getUserId().doOnSuccess { storage.set(it) }

    override fun onLogout() {
        storage.clear()
    }
}
