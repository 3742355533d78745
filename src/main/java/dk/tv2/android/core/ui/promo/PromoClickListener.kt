/*
 * Receives a promo row's taps from PromoViewHolder: open, or close.
 */
package dk.tv2.android.core.ui.promo

import dk.tv2.android.core.domain.entity.FlowPromo

interface PromoClickListener {
    fun onOpenPromoClicked(promo: FlowPromo)

    fun onClosePromoClicked(promo: FlowPromo)
}
