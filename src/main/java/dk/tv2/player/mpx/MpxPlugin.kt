/*
 * Builds the MPX components on one Retrofit instance and returns them as an untyped list for the
 * caller to use.
 */
package dk.tv2.player.mpx

import android.content.Context
import dk.tv2.player.core.plugin.Plugin
import dk.tv2.player.core.token.TokensManager
import dk.tv2.player.mpx.image.MpxImageUrlProvider
import dk.tv2.player.mpx.network.MpxRetrofitFactory
import dk.tv2.player.mpx.network.smil.SmilService
import dk.tv2.player.mpx.network.video.VideoDataService
import dk.tv2.player.mpx.recommendations.MpxRecommendations

class MpxPlugin : Plugin {
    override fun createComponents(context: Context, tokensManager: TokensManager): List<Any> {
        val retrofit = MpxRetrofitFactory.create()
        val videoService = retrofit.create(VideoDataService::class.java)
        val smilService = retrofit.create(SmilService::class.java)
        // One MetaDataUseCase instance is shared by the SMIL, stream, loader and image components,
        // so they all read and fill the same metadata cache.
        val metaDataUseCase = MetaDataUseCase(videoService)
        // smilUseCase is also shared, so the loader's ad path and the stream path reuse the same
        // cached SMIL documents.
        val smilUseCase = SmilUseCase(smilService, metaDataUseCase)
        val streamUseCase = StreamUseCase(smilUseCase, metaDataUseCase)

        return listOf(
                MpxContentLoader(metaDataUseCase, smilUseCase, streamUseCase),
                MpxRecommendations(),
                MpxImageUrlProvider(metaDataUseCase)
        )
    }
}
