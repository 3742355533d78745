package dk.tv2.android.core.ad.domain.usecase

import dk.tv2.android.core.ad.domain.data.network.editorial.viewitem.EditorialAdView
import dk.tv2.android.core.ad.domain.repository.AdRepository
import javax.inject.Inject

/** Finds the ad slot for a page. */
class AdUseCase @Inject constructor(
    private val adRepository: AdRepository,
) {
    /** The page's slot for all devices, not loaded yet; null when the page has none. */
    suspend fun getAdView(page: String, placement: String): EditorialAdView? =
        adRepository.getAdAppDefinition()?.ads
            ?.firstOrNull { it.page == page && it.target == "all" }
            ?.let { EditorialAdView(ad = it, height = it.bannerContext.height, isLoaded = false, placement = placement) }
}
