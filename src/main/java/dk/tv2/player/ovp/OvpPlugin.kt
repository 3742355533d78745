/*
 * Builds the OVP plugin's content loaders, recommendation providers, error message provider and
 * image URL provider from use cases supplied by the OVP injector.
 */
package dk.tv2.player.ovp

import android.content.Context

import dk.tv2.player.core.plugin.Plugin
import dk.tv2.player.core.token.TokensManager
import dk.tv2.player.ovp.error.OvpErrorMessageProvider
import dk.tv2.player.ovp.image.OvpImageUrlProvider
import dk.tv2.player.ovp.injector.OvpInjector
import dk.tv2.player.ovp.recommendation.OvpSeriesRecommendationsProvider
import dk.tv2.player.ovp.recommendation.OvpVideoRecommendationsProvider

class OvpPlugin : Plugin {
    /**
     * Each call creates an injector from the context and tokens manager, and with() exposes its
     * use cases so every component draws them from that injector.
     */
    override fun createComponents(context: Context, tokensManager: TokensManager) =
        with(OvpInjector.default(context, tokensManager)) {
            // Both content loaders get the device, content, video and ad use cases; the series
            // loader also gets the episodes use case, which the series recommendations provider
            // uses too.
            listOf(
                OvpVideoContentLoader(
                    deviceUseCase = activateDeviceUseCase,
                    contentInfoUseCase = contentUseCase,
                    videoUseCase = videoUseCase,
                    adUseCase = adUseCase),
                OvpSeriesContentLoader(
                    contentInfoUseCase = contentUseCase,
                    episodesUseCase = episodesUseCase,
                    deviceUseCase = activateDeviceUseCase,
                    videoUseCase = videoUseCase,
                    adUseCase = adUseCase),
                OvpVideoRecommendationsProvider(
                    relatedVideosUseCase = relatedVideosUseCase,
                    nextEpisodeUseCase = nextEpisodeUseCase
                ),
                OvpSeriesRecommendationsProvider(episodesUseCase),
                OvpErrorMessageProvider(context),
                OvpImageUrlProvider(contentUseCase))
        }
}
