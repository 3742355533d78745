/*
 * Declares the ad settings the ad code reads: size lists and list positions for two ads, fallback
 * ad ids, and the take-over ad's ids and ratios.
 */
package dk.tv2.android.core.domain.utils

interface AdsConfig {
    // Sizes
    val firstAdSizes: List<Pair<Int, Int>>
    val secondAdSizes: List<Pair<Int, Int>>
    // Positions
    val firstAdPosition: Int
    val secondAdPosition: Int
    // Fallback ad ids
    val firstFallBackAdId: String
    val secondFallBackAdId: String
    val takeOverAdId: String
    val takeOverAdConfig: String
    val takeOverAdOffsetRatio: Double
    /**
     * Multiplied by the list's height in portrait, or its width in landscape, to get the take-over
     * item's height.
     */
    val takeOverAdMainHeightRatio: Double
    val takeOverAdTeaserHeightRatio: Double
    val takeOverAdDrawableUrlId: String
    val takeOverAdDrawableId: String
}
