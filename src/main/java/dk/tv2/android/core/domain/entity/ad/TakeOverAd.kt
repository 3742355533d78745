/*
 * Open Ad subtype wrapping a native custom template ad, extended by the banner and teaser
 * variants.
 */
package dk.tv2.android.core.domain.entity.ad

import com.google.android.gms.ads.formats.NativeCustomTemplateAd

open class TakeOverAd(val ad: NativeCustomTemplateAd): Ad()
