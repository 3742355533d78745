package dk.tv2.android.core.ad.domain.util

import android.content.Context
import android.util.Log

/**
 * The header-bidding set-up. Ad services are not rebuilt here, so no bidding SDK is started: this
 * records the context that the ad views are set up with.
 */
object PrebidSetup {
    var isInitialized = false
        private set
    var context: String? = null
        private set

    internal fun init(context: String?) {
        this.context = context
        isInitialized = true
    }
}

fun initPrebidSdk(context: Context, prebidContext: String?) {
    PrebidSetup.init(prebidContext)
    Log.i("Prebid", "Ads set up for ${context.packageName} with context $prebidContext")
}
