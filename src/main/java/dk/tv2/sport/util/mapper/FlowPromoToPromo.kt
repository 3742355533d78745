/*
 * Converts a FlowPromo back into a BaseContentConfig.Promo by passing its sixteen fields by
 * position, so their order must match the Promo constructor.
 */
package dk.tv2.sport.util.mapper

import dk.tv2.android.core.domain.entity.FlowPromo
import dk.tv2.newslibrary.model.BaseContentConfig

fun FlowPromo.toPromo() = BaseContentConfig.Promo(
    id,
    title,
    subtitle,
    url,
    textColor,
    backgroundColor,
    backgroundImage,
    logoImage,
    onlyShowIfUserHasPushTag,
    onlyShowIfUserNotHasPushTag,
    isOnlyShowIfAppInstalled,
    isOnlyShowIfAppNotInstalled,
    isCloseable,
    position,
    fallBackUrl,
    tintColor
)
