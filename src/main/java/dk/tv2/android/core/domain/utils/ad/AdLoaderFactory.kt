/*
 * Creates Google Mobile Ads loader builders bound to one Context, one per ad unit id.
 */
package dk.tv2.android.core.domain.utils.ad

import android.content.Context

import com.google.android.gms.ads.AdLoader

class AdLoaderFactory(private val context: Context) {

    fun getLoader(adId: String): AdLoader.Builder {
        return AdLoader.Builder(context, adId)
    }
}
