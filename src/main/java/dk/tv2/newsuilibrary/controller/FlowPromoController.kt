/*
 * Wraps a section's promo lookup in a Single.
 */
package dk.tv2.newsuilibrary.controller

import android.content.Context

import dk.tv2.newslibrary.model.BaseContentConfig

import io.reactivex.Single

class FlowPromoController(private val context: Context) {

    fun getPromosForSection(sectionID: String): Single<List<BaseContentConfig.Promo>> {
        // Single.just runs the lookup immediately on the calling thread, not on subscribe.
        return Single.just(PromoController.getPromosForSection(context, sectionID))
    }
}
