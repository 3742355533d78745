/*
 * Builds ad placements for a list, each one a position from AdsConfig paired with an ad. One
 * native take-over ad is loaded through TakeOverAdUseCase. On success the same ad is placed twice:
 * as a teaser at the first position and as a banner at the second. Any load error yields two
 * FallBackAd entries instead.
 */
package dk.tv2.android.core.domain.usecase.ad

import com.google.android.gms.ads.formats.NativeCustomTemplateAd
import dk.tv2.android.core.domain.entity.ad.Ad
import dk.tv2.android.core.domain.entity.ad.BannerTakeOverAd
import dk.tv2.android.core.domain.entity.ad.FallBackAd
import dk.tv2.android.core.domain.entity.ad.TeaserTakeOverAd
import dk.tv2.android.core.domain.utils.AdsConfig
import io.reactivex.Single

class AdsUseCase(private val adsConfig: AdsConfig, private val takeOverAdUseCase: TakeOverAdUseCase){

    fun loadAds(): Single<List<Pair<Int, Ad>>> {
        return takeOverAdUseCase.loadAd(adsConfig.takeOverAdId, adsConfig.takeOverAdConfig)
            .map { nativeAd ->
                createTakeOverAds(nativeAd)
            }
            .onErrorReturn {
                // Load errors are replaced here, so subscribers receive fallback ads built from
                // the configured ids and sizes rather than an error.
                loadFallBackAds()
            }
    }

    private fun createTakeOverAds(ad: NativeCustomTemplateAd): List<Pair<Int, Ad>> {
        val adList = mutableListOf<Pair<Int, Ad>>()
        adList.add(Pair(adsConfig.firstAdPosition, TeaserTakeOverAd(ad)))
        adList.add(Pair(adsConfig.secondAdPosition, BannerTakeOverAd(ad)))

        return adList.toList()
    }

    private fun loadFallBackAds(): List<Pair<Int, Ad>> {
        val adList = mutableListOf<Pair<Int, Ad>>()

        adList.add(Pair(adsConfig.firstAdPosition, FallBackAd(adsConfig.firstFallBackAdId, adsConfig.firstAdSizes)))
        adList.add(Pair(adsConfig.secondAdPosition, FallBackAd(adsConfig.secondFallBackAdId, adsConfig.secondAdSizes)))

        return adList
    }
}
