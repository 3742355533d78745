package dk.tv2.android.core.ad.domain.data.network.editorial.viewitem

/** An ad slot placed in a list, with its height in dp and whether its ad has loaded. */
data class EditorialAdView(
    val ad: EditorialAd,
    val height: Int,
    val isLoaded: Boolean,
    val placement: String,
)
