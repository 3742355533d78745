/*
 * A fixed-ratio frame layout that shows a teaser image and radio controls, and listens to both its
 * Radio and its RadioControls. init stores the Request and loads its teaser image. start acts only
 * after init, passing that request to the radio and showing the controls. A stop request from the
 * controls, a call to stop() and a playback error all take the same path: hide the controls, then
 * stop the radio. Close-screen requests are passed on to registered listeners. Detaching unbinds
 * the radio and drops every listener this view added.
 */
package dk.tv2.player.mobile.radio

import android.content.ComponentName
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import dk.tv2.player.core.Request
import dk.tv2.player.core.controls.PlayerControls
import dk.tv2.player.core.meta.Meta
import dk.tv2.player.core.promoter.CloseScreenRequestListener
import dk.tv2.player.core.promoter.PlayerErrorException
import dk.tv2.player.core.promoter.PlayerListener
import dk.tv2.player.core.view.FixedRatioFrameLayout
import dk.tv2.player.mobile.R
import dk.tv2.player.mobile.imageloader.TeaserImageLoader

/**
 * A radio player view that shows a teaser image and radio controls while the radio is playing.
 */
class RadioPlayerView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : FixedRatioFrameLayout(context, attrs), PlayerControls.Listener, PlayerListener {

    /**
     * Null until init is called; start does nothing while it is null.
     */
    private var request: Request? = null
    private val imageLoader = TeaserImageLoader()
    /**
     * addCloseScreenRequestListener keeps this list free of duplicates, and onDetachedFromWindow
     * empties it.
     */
    private val closeScreenListeners = ArrayList<CloseScreenRequestListener>()
    private val radio: Radio
    private val controls: RadioControls

    init {
        View.inflate(context, R.layout.layout_radio_player, this)
        this.radio = Radio(context)
        radio.addListener(this)

        // The `!!` throws if the inflated layout has no controlsContainer.
        this.controls = RadioControls(findViewById<FrameLayout>(R.id.controlsContainer)!!)
        controls.addListener(this)

        // Initial control visibility follows whatever radio.isPlaying() reports when the view is
        // built.
        if (radio.isPlaying()) {
            controls.showControls()
        } else {
            controls.hideControls()
        }
    }

    fun init(request: Request) {
        this.request = request
        imageLoader.loadImage(findViewById<ImageView>(R.id.teaserImageView)!!, request)
    }

    /**
     * Same as init(request), then gives componentName to the radio.
     */
    fun init(request: Request, componentName: ComponentName) {
        init(request)
        radio.setComponentName(componentName)
    }

    fun start() {
        request?.let {
            radio.start(it)
            controls.showControls()
        }
    }

    fun stop() = onStopRequested()

    /**
     * Listeners are registered on the radio itself, not kept by this view.
     */
    fun addListener(listener: PlayerListener) {
        radio.addListener(listener)
    }

    fun removeListener(listener: PlayerListener) {
        radio.removeListener(listener)
    }

    fun isPlaying() = radio.isPlaying()

    fun addCloseScreenRequestListener(listener: CloseScreenRequestListener) {
        if (!closeScreenListeners.contains(listener)) {
            closeScreenListeners.add(listener)
        }
    }

    fun removeCloseScreenRequestLisyener(listener: CloseScreenRequestListener) {
        closeScreenListeners.remove(listener)
    }

    /**
     * Called by the controls; each registered listener receives the request in the order it was
     * added.
     */
    override fun onCloseScreenRequested() {
        for (listener in closeScreenListeners) {
            listener.onCloseScreenRequested()
        }
    }

    override fun onStopRequested() {
        controls.hideControls()
        radio.stop()
    }

    /**
     * An error is handled exactly like a user stop.
     */
    override fun onPlaybackError(error: PlayerErrorException) {
        onStopRequested()
    }

    override fun onContentChanged(info: Meta) {
        controls.onContentChanged(info)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cleanup runs after super, and the radio is unbound before this view stops listening to
        // it.
        radio.unbind()
        radio.removeListener(this)
        controls.removeListener(this)
        closeScreenListeners.clear()
    }

}
