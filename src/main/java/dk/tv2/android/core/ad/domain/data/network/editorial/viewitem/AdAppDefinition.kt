package dk.tv2.android.core.ad.domain.data.network.editorial.viewitem

/** The app's ad set-up: the header-bidding context and the ad slots by page and target. */
data class AdAppDefinition(
    val context: String? = null,
    val ads: List<EditorialAd> = emptyList(),
)

/** One ad slot: where it is shown (page, target "all"/"phone"/"tablet") and its banner size. */
data class EditorialAd(
    val page: String = "",
    val target: String = "",
    val adUnitId: String = "",
    val bannerContext: BannerContext = BannerContext(),
)

/** Banner size in dp. */
data class BannerContext(
    val width: Int = 0,
    val height: Int = 0,
)
