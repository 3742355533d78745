/*
 * Opens the player screen for one video plus an optional list of related videos, passing both as
 * intent extras. Content-change callbacks from the base screen are ignored here.
 */
package dk.tv2.newsuilibrary.video

import android.content.Context
import android.content.Intent
import dk.tv2.player.core.Video
import dk.tv2.player.core.meta.Meta
import dk.tv2.player.mobile.screen.VideoScreenActivity

class NewsUIVideoActivity : VideoScreenActivity() {

    override fun onContentChanged(info: Meta) = Unit

    companion object {

        /**
         * A null context makes this a no-op. The related list is copied into an ArrayList because
         * the parcelable-list extra only accepts that type.
         */
        fun start(context: Context?, video: Video, relatedVideos: List<Video> = emptyList()) {
            context?.startActivity(createIntent(context, video, relatedVideos))
        }

        private fun createIntent(context: Context, video: Video, relatedVideos: List<Video> = emptyList()): Intent {
            return Intent(context, NewsUIVideoActivity::class.java).apply {
                putExtra("key.video", video)
                putParcelableArrayListExtra("key.related.video", ArrayList(relatedVideos))
            }
        }
    }
}
