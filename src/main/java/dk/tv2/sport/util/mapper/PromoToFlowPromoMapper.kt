/*
 * Maps library Promo configs to the app's FlowPromo entity, one element at a time through the
 * single-item overload. Fields that may be null are defaulted with orEmpty, and the three color
 * strings go through parseHexColor, while images, booleans and position pass through unchanged.
 */
package dk.tv2.sport.util.mapper

import dk.tv2.android.core.domain.entity.FlowPromo
import dk.tv2.android.core.domain.utils.parseHexColor
import dk.tv2.newslibrary.model.BaseContentConfig

/**
 * Keeps the order and size of the input, and an empty list gives an empty list.
 */
fun List<BaseContentConfig.Promo>.toFlowPromo() = map { it.toFlowPromo() }

fun BaseContentConfig.Promo.toFlowPromo() = FlowPromo(
    id = id.orEmpty(),
    title = title.orEmpty(),
    subtitle = subtitle.orEmpty(),
    url = url.orEmpty(),
    textColor = textColor.parseHexColor(),
    backgroundColor = backgroundColor.parseHexColor(),
    backgroundImage = backgroundImage,
    logoImage = logoImage,
    onlyShowIfUserHasPushTag = onlyShowIfUserHasPushTag.orEmpty(),
    onlyShowIfUserNotHasPushTag = onlyShowIfUserNotHasPushTag.orEmpty(),
    isOnlyShowIfAppInstalled = isOnlyShowIfAppInstalled,
    isOnlyShowIfAppNotInstalled = isOnlyShowIfAppNotInstalled,
    isCloseable = isCloseable,
    position = position,
    fallBackUrl = fallBackUrl.orEmpty(),
    tintColor = tintColor.parseHexColor()
)
