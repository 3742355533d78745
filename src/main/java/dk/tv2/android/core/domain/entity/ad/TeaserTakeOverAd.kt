/*
 * Teaser variant of TakeOverAd that adds nothing beyond the wrapped template ad.
 */
package dk.tv2.android.core.domain.entity.ad

import com.google.android.gms.ads.formats.NativeCustomTemplateAd

class TeaserTakeOverAd(ad: NativeCustomTemplateAd): TakeOverAd(ad)
