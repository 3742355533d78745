/*
 * Gathers the player's extra components from registered plugins into typed lists that the rest of
 * the player reads through the getters. Plugins must be registered before init runs, since init
 * only walks the plugins present at that moment. Init first adds the built-in URL and DAI content
 * loaders and a Logger, then asks each plugin for its components and sorts each one into a list by
 * its type. A TokensService is handed to the tokens manager instead of being stored. The getters
 * return copies, so callers cannot change the stored lists.
 */
package dk.tv2.player.core.plugin

import android.content.Context
import dk.tv2.player.core.analytics.Analytics
import dk.tv2.player.core.analytics.logger.Logger
import dk.tv2.player.core.contentloader.ContentLoader
import dk.tv2.player.core.contentloader.dai.DaiContentLoader
import dk.tv2.player.core.contentloader.url.UrlContentLoader
import dk.tv2.player.core.error.message.ErrorMessageProvider
import dk.tv2.player.core.recommendation.RecommendationsProvider
import dk.tv2.player.core.thumbnail.ImageUrlProvider
import dk.tv2.player.core.token.TokensManager
import dk.tv2.player.core.token.TokensService
import dk.tv2.player.core.utils.extension.register

/**
 * This object create and store all plugin instances to their associated dependencies groups.
 */
object PluginComponents {

    private val plugins = mutableListOf<Plugin>()

    private val analyticsList = mutableListOf<Analytics>()

    private val loadersList = mutableListOf<ContentLoader>()

    private val recommendationProvidersList = mutableListOf<RecommendationsProvider>()

    private val messageProvidersList = mutableListOf<ErrorMessageProvider>()

    private val imageUrlProvidersList = mutableListOf<ImageUrlProvider>()

    /**
     * Built-in loaders and the logger are added before any plugin component, so they come first in
     * their lists.
     */
    fun init(context: Context, tokensManager: TokensManager) {
        loadersList register UrlContentLoader()
        loadersList register DaiContentLoader()
        analyticsList register Logger()
        plugins.forEach { plugin ->
            plugin.createComponents(context, tokensManager).forEach {
                // An object matching several types goes only to the first matching branch; for
                // example, a ContentLoader that is also Analytics is stored only as a loader.
                // Objects of no listed type are dropped.
                when (it) {
                    is ContentLoader -> loadersList register it
                    is Analytics -> analyticsList register it
                    is RecommendationsProvider -> recommendationProvidersList register it
                    is ErrorMessageProvider -> messageProvidersList register it
                    is ImageUrlProvider -> imageUrlProvidersList register it
                    is TokensService -> tokensManager.setService(it)
                }
            }
        }
    }

    infix fun register(plugin: Plugin) {
        plugins register plugin
    }

    /**
     * Returns a snapshot, so components added by a later init do not appear in a list taken
     * earlier.
     */
    fun getAnalytics(): List<Analytics> = analyticsList.toList()

    fun getLoaders(): List<ContentLoader> = loadersList.toList()

    fun getRecommendationsProviders(): List<RecommendationsProvider> = recommendationProvidersList.toList()

    fun getMessagesProvider(): List<ErrorMessageProvider> = messageProvidersList.toList()

    fun getImageUrlProviders(): List<ImageUrlProvider> = imageUrlProvidersList.toList()
}
