package dk.tv2.player.core.player.presto.subtitles

import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.FontRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.castlabs.android.player.PlayerView
import com.castlabs.sdk.subtitles.SubtitlesPlugin
import dk.tv2.player.core.R
import dk.tv2.player.core.subtitles.SubtitlesStyle
import dk.tv2.player.core.utils.extension.isTv

/**
 * This class is responsible for styling the subtitles for Presto player,
 * accepts a PlayerView and VideoPlayer subclass and can only be used with Presto Video player
 */
object PrestoSubtitlesStyle : SubtitlesStyle<PlayerView> {
    /**
     * Styles subtitles
     * @param view playerView to style the subtitles
     */
    override fun apply(view: PlayerView) {
        com.castlabs.android.subtitles.SubtitlesStyle.Builder
            .create(view.context, true)
            .fontSize(getFontSize(view), true)
            .backgroundColor(getColor(view, R.color.color_subtitle_background), true)
            .regionColor(getColor(view, R.color.color_subtitle_region), true)
            .typeface(getFont(view, R.font.player_alrightsans_lt_regular))
            .get()
            .let {
                view.playerController.setSubtitlesStyle(it)

                // Lift the subtitles view by the bottom margin
                view.playerController
                    .getComponentView(SubtitlesPlugin.SUBTITLES_VIEW_ID)
                    ?.translationY = -getSubtitleBottomMargin(view)
            }
    }

    private fun getDimen(view: View, @DimenRes resId: Int): Float {
        // The resource value is already in pixels and is passed through unscaled, e.g. 20 stays
        // 20.
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_PX,
            view.context.resources.getDimension(resId),
            view.resources.displayMetrics
        )
    }

    private fun getColor(view: View, @ColorRes resId: Int): Int {
        return ContextCompat.getColor(view.context, resId)
    }

    /**
     * The nullable result is passed to the builder unchanged.
     */
    private fun getFont(view: View, @FontRes resId: Int): Typeface? {
        return ResourcesCompat.getFont(view.context, resId)
    }

    private fun getFontSize(view: View): Int {
        // The Float is truncated by toInt(), e.g. 18.7 becomes 18. TV devices read their own size
        // resource.
        return (if (view.context.isTv())
            getDimen(view, R.dimen.subtitle_font_size_tv)
        else
            getDimen(view, R.dimen.subtitle_font_size)).toInt()
    }

    private fun getSubtitleBottomMargin(view: View): Float {
        return if (view.context.isTv())
            // TV and other devices read separate margin resources, converted like the font size.
            getDimen(view, R.dimen.subtitle_bottom_margin_tv)
        else
            getDimen(view, R.dimen.subtitle_bottom_margin)
    }
}
