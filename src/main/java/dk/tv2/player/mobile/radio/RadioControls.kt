/*
 * Player controls overlay for radio playback. It inflates its layout into the container and wires
 * the stop and close buttons. When content changes, it fills a header with the channel colour, a
 * fixed live-indicator title and the content subtitle.
 */
package dk.tv2.player.mobile.radio

import android.view.View
import android.view.ViewGroup
import dk.tv2.player.core.controls.PlayerControls
import dk.tv2.player.core.meta.Meta
import dk.tv2.player.mobile.R
import dk.tv2.player.mobile.controls.animateHide
import dk.tv2.player.mobile.controls.animateShow
import dk.tv2.player.mobile.controls.inflater.inflate
import dk.tv2.player.mobile.utils.ChannelColorMapper
import dk.tv2.player.mobile.utils.header.HeaderView
import java.lang.ref.WeakReference

class RadioControls(
    container: ViewGroup,
    private val colorMapper: ChannelColorMapper = ChannelColorMapper
) : PlayerControls() {

    /**
     * Held weakly so these controls don't keep the inflated view alive, and every use goes through
     * the nullable view getter.
     */
    private val viewRef = WeakReference(container.inflate(R.layout.layout_radio_controls))

    init {
        view?.findViewById<View>(R.id.stopButton)?.setOnClickListener { stop() }
        view?.findViewById<View>(R.id.closeVideoButton)?.setOnClickListener { closeScreen() }
        // Stays hidden until showControls animates it in.
        view?.visibility = View.GONE
    }

    private val view: View?
        get() = viewRef.get()

    override fun showControls() {
        view?.animateShow()
    }

    override fun hideControls() {
        view?.animateHide()
    }

    override fun onContentChanged(info: Meta) {
        val header = view?.findViewById<HeaderView>(R.id.header)
        header?.setChannelColor(colorMapper.getColor())
        header?.let { it.setTitle(it.context.getString(R.string.live_tv_indicator_text)) }
        header?.setSubtitle(info.subtitle)
        header?.animateShow()
    }
}
