/*
 * Drives the next-video panel and the related-videos list from the controls state. bindView
 * installs the list decoration and click handlers once. renderState then compares newState's
 * nextVideoData and relatedVideos against the current state and updates only the image, title,
 * progress ring, panel visibility or list adapter that changed. detach clears the list and zeroes
 * progress through render.
 */
package dk.tv2.player.mobile.controls.components.next

import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.budiyev.android.circularprogressbar.CircularProgressBar
import com.squareup.picasso.Picasso
import dk.tv2.player.mobile.R
import dk.tv2.player.mobile.controls.ControlsState
import dk.tv2.player.mobile.controls.MobileControls
import dk.tv2.player.mobile.controls.animateHide
import dk.tv2.player.mobile.controls.animateShow
import dk.tv2.player.mobile.controls.components.BaseControlsComponent
import dk.tv2.player.mobile.utils.decorator.HorizontalItemsOffsetDecoration

class NextVideoComponent(private val imageLoader: Picasso = Picasso.get()) : BaseControlsComponent() {
    override fun renderState(newState: ControlsState) {
        if (newState.nextVideoData?.imageUrl != state.nextVideoData?.imageUrl) {
            setImage(newState)
        }
        if (newState.nextVideoData?.title != state.nextVideoData?.title) {
            setTitle(newState)
        }
        // Progress and max are compared separately. A tick that moves progress from 3000 to 4000
        // with max fixed at 10000 updates only the ring's progress.
        if (newState.nextVideoData?.progress != state.nextVideoData?.progress) {
            setProgress(newState)
        }
        if (newState.nextVideoData?.max != state.nextVideoData?.max) {
            setMax(newState)
        }
        // Panel visibility follows null transitions. Going from some data to null hides the panel,
        // and going from null to some data shows it. Swapping one non-null value for another
        // leaves visibility alone.
        if (newState.nextVideoData != state.nextVideoData && newState.nextVideoData == null) {
            hideNextVideoUI()
        }
        if (newState.nextVideoData != state.nextVideoData && state.nextVideoData == null) {
            showNextVideoUI()
        }
        if (newState.relatedVideos != state.relatedVideos) {
            bindRelatedVideos(newState)
        }
    }

    override fun bindView(view: View?, controls: MobileControls) {
        containerView.findViewById<RecyclerView?>(R.id.relatedVideosRecyclerView)?.addItemDecoration(
            HorizontalItemsOffsetDecoration()
        )
        containerView.findViewById<ImageButton?>(R.id.closeRelatedVideosButton)?.setOnClickListener(NextVideoClickListener(controls))
        // These lambdas read state when tapped, not when bound. They invoke the actions of
        // whichever next video is current at click time, and do nothing while nextVideoData is
        // null.
        containerView.findViewById<ImageView?>(R.id.playNextButton)?.setOnClickListener {
            state.nextVideoData?.playAction?.invoke()
        }
        containerView.findViewById<ImageButton?>(R.id.cancelNextButton)?.setOnClickListener {
            state.nextVideoData?.cancelAction?.invoke()
        }
    }

    override fun detach() {
        // relatedVideos becomes null and progress and max drop to 0, while the title, image and
        // actions are kept. With no next video, the copy keeps nextVideoData null.
        render(
            state.copy(
                relatedVideos = null,
                nextVideoData = state.nextVideoData?.copy(
                    progress = 0L,
                    max = 0L
                )
            )
        )
    }

    private fun setTitle(newState: ControlsState) {
        containerView.findViewById<TextView?>(R.id.nextVideoTitleTextView)?.text = newState.nextVideoData?.title ?: ""
    }

    /**
     * The Long values become Floats for the progress bar, and null data resets the ring to 0f.
     */
    private fun setProgress(newState: ControlsState) {
        containerView.findViewById<CircularProgressBar?>(R.id.progressNext)?.progress =
            newState.nextVideoData?.progress?.toFloat() ?: 0f
    }

    private fun setMax(newState: ControlsState) {
        containerView.findViewById<CircularProgressBar?>(R.id.progressNext)?.maximum =
            newState.nextVideoData?.max?.toFloat() ?: 0f
    }

    private fun hideNextVideoUI() {
        containerView.findViewById<View?>(R.id.nextVideo)?.animateHide()
    }

    private fun showNextVideoUI() {
        containerView.findViewById<View?>(R.id.nextVideo)?.animateShow()
    }

    private fun bindRelatedVideos(newState: ControlsState) {
        containerView.findViewById<RecyclerView?>(R.id.relatedVideosRecyclerView)?.adapter = newState.relatedVideos
    }

    private fun setImage(newState: ControlsState) {
        // A null or empty URL clears the image instead of asking Picasso to load it. Otherwise the
        // URL is loaded into the image view, but only if the view exists.
        if (!newState.nextVideoData?.imageUrl.isNullOrEmpty()) {
            if (containerView.findViewById<ImageView?>(R.id.nextVideoImageView) != null) {
                imageLoader.load(newState.nextVideoData?.imageUrl).into(containerView.findViewById<ImageView?>(R.id.nextVideoImageView))
            }
        } else {
            containerView.findViewById<ImageView?>(R.id.nextVideoImageView)?.setImageDrawable(null)
        }
    }
}
