/*
 * Builds TokensManager instances backed by the default preferences storage and hands each one the
 * service set at that moment; a later setService here only affects managers created afterwards.
 */
package dk.tv2.player.core.token

import android.content.Context

object TokensManagerFactory {
    private lateinit var storage: TokensStorage
    private var service: TokensService = EmptyTokensService()

    fun create(context: Context): TokensManager {
        storage = PrefsTokenStorage.default(context)
        return TokensManager(storage, service)
    }

    fun setService(service: TokensService) {
        this.service = service
    }
}
