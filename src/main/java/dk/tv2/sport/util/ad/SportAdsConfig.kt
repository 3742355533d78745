/*
 * Supplies fixed ad settings through the AdsConfig interface. These cover the takeover ad's unit
 * and config ids, its three ratios, and the key names for its image. They also cover the two
 * positions where ads go, a fallback unit id for each, and the allowed sizes for each slot.
 */
package dk.tv2.sport.util.ad

import dk.tv2.android.core.domain.utils.AdsConfig

class SportAdsConfig : AdsConfig {
    override val takeOverAdId = "YOUR_TAKEOVER_AD_UNIT_ID"
    override val takeOverAdConfig = "YOUR_TAKEOVER_AD_CONFIG_ID"
    override val takeOverAdOffsetRatio: Double = 0.15
    override val takeOverAdTeaserHeightRatio: Double = 0.22
    override val takeOverAdMainHeightRatio: Double = 0.60
    override val takeOverAdDrawableId: String = "Image"
    override val takeOverAdDrawableUrlId: String = "ImageURL"
    override val firstAdPosition: Int = 1
    override val secondAdPosition: Int = 5
    override val firstFallBackAdId: String = "YOUR_FIRST_FALLBACK_AD_UNIT_ID"
    override val secondFallBackAdId: String = "YOUR_SECOND_FALLBACK_AD_UNIT_ID"
    override val firstAdSizes = listOf<Pair<Int, Int>>(
        Pair(320, 80),
        Pair(320, 100),
        Pair(320, 120),
        Pair(320, 160),
        Pair(728, 90)
    )
    /**
     * The second slot lists the same sizes as the first, plus (320, 320) and (300, 250), for seven
     * sizes in total.
     */
    override val secondAdSizes = listOf<Pair<Int, Int>>(
        Pair(320, 80),
        Pair(320, 100),
        Pair(320, 120),
        Pair(320, 160),
        Pair(320, 320),
        Pair(300, 250),
        Pair(728, 90)
    )
}
