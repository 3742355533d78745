package dk.tv2.player.core.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import dk.tv2.player.core.controls.Controller
import dk.tv2.player.core.state.PlaybackStateHolder

/**
 * Follows the bound lifecycle: playback pauses when it stops and goes on when it starts again, if it
 * was playing; the session closes when the lifecycle is destroyed.
 */
internal class LifecycleHandler(
    private val controller: Controller,
    private val state: PlaybackStateHolder
) : DefaultLifecycleObserver {

    private var lifecycle: Lifecycle? = null
    private var resumeOnStart = false

    fun bind(lifecycle: Lifecycle) {
        this.lifecycle?.removeObserver(this)
        this.lifecycle = lifecycle
        lifecycle.addObserver(this)
    }

    override fun onStart(owner: LifecycleOwner) {
        if (resumeOnStart) {
            resumeOnStart = false
            controller.onResumeRequested()
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        resumeOnStart = state.isPlaying
        if (resumeOnStart) controller.onPauseRequested()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        lifecycle = null
        resumeOnStart = false
        controller.close()
    }
}
