/*
 * Supplies a Publisher ad request to code that loads ads.
 */
package dk.tv2.android.core.ui.ad

import com.google.android.gms.ads.doubleclick.PublisherAdRequest

interface AdRequestFactory {
    fun getAdRequest(): PublisherAdRequest
}
