/*
 * Pairs one inflated controls layout with the components that draw into it, and tags the pair with
 * the requirements it serves. A selector calls canHandle to find the renderer whose requirements
 * equal the current ones. It calls setControls so every component binds to this layout's view and
 * the controls, forwards each state through render, and calls detach when switching. The companion
 * factories build one renderer per supported combination of stream, screen and controls type. Each
 * factory inflates its own layout into the given parent and lists only the components that layout
 * uses.
 */
package dk.tv2.player.mobile.controls.renderer

import android.view.View
import android.view.ViewGroup
import dk.tv2.player.mobile.R
import dk.tv2.player.mobile.controls.ControlsState
import dk.tv2.player.mobile.controls.MobileControls
import dk.tv2.player.mobile.controls.components.BaseControlsComponent
import dk.tv2.player.mobile.controls.components.ControlsComponent
import dk.tv2.player.mobile.controls.components.cast.CastComponent
import dk.tv2.player.mobile.controls.components.close.CloseComponent
import dk.tv2.player.mobile.controls.components.enable.EnableComponent
import dk.tv2.player.mobile.controls.components.episodes.EpisodesButtonComponent
import dk.tv2.player.mobile.controls.components.episodes.EpisodesComponent
import dk.tv2.player.mobile.controls.components.fullscreen.FullscreenOffComponent
import dk.tv2.player.mobile.controls.components.fullscreen.FullscreenOnComponent
import dk.tv2.player.mobile.controls.components.header.HeaderComponent
import dk.tv2.player.mobile.controls.components.next.NextVideoComponent
import dk.tv2.player.mobile.controls.components.pause.PauseComponent
import dk.tv2.player.mobile.controls.components.season.SeasonComponent
import dk.tv2.player.mobile.controls.components.seek.bar.SeekBarComponent
import dk.tv2.player.mobile.controls.components.seek.button.SeekButtonComponent
import dk.tv2.player.mobile.controls.components.stop.StopComponent
import dk.tv2.player.mobile.controls.components.subtitles.SubtitlesComponent
import dk.tv2.player.mobile.controls.components.visibility.VisibilityComponent
import dk.tv2.player.mobile.controls.inflater.inflate

class Renderer(
    private val view: View?,
    private val capable: RenderRequirements,
    private val components: List<ControlsComponent>
) {

    /**
     * Forwards the state to every component in list order; the renderer keeps no copy of it, so a
     * renderer switched to later has to be given the state again.
     */
    fun render(newState: ControlsState) =
        components.forEach {
            it.render(newState)
        }

    fun detach() =
        components.forEach { it.detach() }

    fun setControls(controls: MobileControls) =
        components.forEach {
            // Every component gets the same view and the same controls instance, so rebinding
            // after a controls change means calling this again for the whole list.
            it.bind(view, controls)
        }

    /**
     * Data-class equality means all three fields must match: (Vod, Fullscreen, Episodes) matches
     * only fullscreenVodEpisodes, while (Live, NonFullscreen, Episodes) matches no factory here.
     */
    fun canHandle(requirements: RenderRequirements): Boolean =
        capable == requirements

    /**
     * vodControls carries the same values as RenderRequirements' defaults, and it is the only
     * non-fullscreen VOD controls set, with seek bar, seek buttons, pause and close. The lists are
     * typed as BaseControlsComponent and still fit List<ControlsComponent> because List is
     * covariant.
     */
    companion object {
        //region Vod
        fun vodControls(parent: ViewGroup) =
            Renderer(
                parent.inflate(R.layout.layout_vod_controls),
                RenderRequirements(StreamType.Vod,
                    ScreenType.NonFullscreen,
                    ControlsType.Controls),
                listOf<BaseControlsComponent>(
                    SeekBarComponent(),
                    SeekButtonComponent(),
                    HeaderComponent(),
                    FullscreenOnComponent(),
                    PauseComponent(),
                    SubtitlesComponent(),
                    EnableComponent(),
                    CloseComponent(),
                    CastComponent(),
                    VisibilityComponent()
                )
            )

        /**
         * The portrait next-video overlay keeps header, close and cast, whereas fullscreenVodNext
         * keeps only enable and next video.
         */
        fun vodNextVideo(parent: ViewGroup) =
            Renderer(
                parent.inflate(R.layout.layout_vod_next),
                RenderRequirements(
                    StreamType.Vod,
                    ScreenType.NonFullscreen,
                    ControlsType.NextVideo),
                listOf<BaseControlsComponent>(
                    HeaderComponent(),
                    EnableComponent(),
                    CloseComponent(),
                    CastComponent(),
                    NextVideoComponent()
                )
            )

        /**
         * The landscape VOD controls swap FullscreenOn for FullscreenOff, drop close and add an
         * episodes button, with the rest matching vodControls.
         */
        fun fullscreenVodControls(parent: ViewGroup) =
            Renderer(
                parent.inflate(R.layout.layout_vod_controls_land),
                RenderRequirements(
                    StreamType.Vod,
                    ScreenType.Fullscreen,
                    ControlsType.Controls),
                listOf<BaseControlsComponent>(
                    SeekBarComponent(),
                    SeekButtonComponent(),
                    HeaderComponent(),
                    FullscreenOffComponent(),
                    PauseComponent(),
                    SubtitlesComponent(),
                    EnableComponent(),
                    CastComponent(),
                    EpisodesButtonComponent(),
                    VisibilityComponent()
                )
            )

        /**
         * Uses the same layout as fullscreenVodEpisodes' live counterpart; the two differ only in
         * the stream type they match, and each calls inflate separately.
         */
        fun fullscreenVodEpisodes(parent: ViewGroup) =
            Renderer(
                parent.inflate(R.layout.layout_episodes_land),
                RenderRequirements(
                    StreamType.Vod,
                    ScreenType.Fullscreen,
                    ControlsType.Episodes),
                listOf<BaseControlsComponent>(
                    EnableComponent(),
                    EpisodesComponent(),
                    SeasonComponent()
                )
            )

        /**
         * This is the smallest set: only enable and next video are bound to this layout.
         */
        fun fullscreenVodNext(parent: ViewGroup) =
            Renderer(
                parent.inflate(R.layout.layout_vod_next_land),
                RenderRequirements(
                    StreamType.Vod,
                    ScreenType.Fullscreen,
                    ControlsType.NextVideo),
                listOf<BaseControlsComponent>(
                    EnableComponent(),
                    NextVideoComponent()
                )
            )
        //endregion

        fun live(parent: ViewGroup) =
            Renderer(
                parent.inflate(R.layout.layout_live_controls),
                RenderRequirements(
                    StreamType.Live,
                    ScreenType.NonFullscreen,
                    ControlsType.Controls),
                listOf<BaseControlsComponent>(
                    HeaderComponent(),
                    FullscreenOnComponent(),
                    SubtitlesComponent(),
                    EnableComponent(),
                    StopComponent(),
                    CloseComponent(),
                    CastComponent(),
                    VisibilityComponent()
                )
            )

        /**
         * Like live but with FullscreenOff, an episodes button and no close; neither live renderer
         * has seek or pause components, and both include stop.
         */
        fun fullscreenLive(parent: ViewGroup) =
            Renderer(
                parent.inflate(R.layout.layout_live_controls_land),
                RenderRequirements(
                    StreamType.Live,
                    ScreenType.Fullscreen,
                    ControlsType.Controls),
                listOf<BaseControlsComponent>(
                    HeaderComponent(),
                    FullscreenOffComponent(),
                    SubtitlesComponent(),
                    EnableComponent(),
                    StopComponent(),
                    EpisodesButtonComponent(),
                    CastComponent(),
                    VisibilityComponent()
                )
            )

        /**
         * The live episodes list has the same layout and components as fullscreenVodEpisodes and
         * is reached only with stream type Live.
         */
        fun fullscreenLiveEpisodes(parent: ViewGroup) =
            Renderer(
                parent.inflate(R.layout.layout_episodes_land),
                RenderRequirements(
                    StreamType.Live,
                    ScreenType.Fullscreen,
                    ControlsType.Episodes),
                listOf<BaseControlsComponent>(
                    EnableComponent(),
                    EpisodesComponent(),
                    SeasonComponent()
                )
            )
    }
}
