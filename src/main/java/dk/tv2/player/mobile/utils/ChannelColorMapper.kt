package dk.tv2.player.mobile.utils

import androidx.annotation.ColorInt

/**
 * The colour the controls' header shows for the channel: the player's brand colour.
 */
object ChannelColorMapper {

    @ColorInt
    private const val BRAND_COLOR = 0xFFD7263D.toInt()

    @ColorInt
    fun getColor(): Int = BRAND_COLOR
}
