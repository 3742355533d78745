/*
 * Hosts a VideoScreenFragment for one video and its related videos, passed in as intent extras by
 * start. On a fresh launch the fragment is built from those extras. After recreation the fragment
 * manager restores the fragment itself, so only the player listener is attached again.
 * getPlayerListener returns the activity by default, and subclasses can override it to supply
 * another listener or none.
 */
package dk.tv2.player.mobile.screen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import dk.tv2.player.core.Request
import dk.tv2.player.core.Video
import dk.tv2.player.core.promoter.PlayerListener
import dk.tv2.player.mobile.R

open class VideoScreenActivity : AppCompatActivity(), PlayerListener {
    open protected fun getPlayerListener ( ): PlayerListener? { return this }


    companion object {
        const val KEY_VIDEO = "key.video"
        const val KEY_RELATED_VIDEOS = "key.related.video"

        /**
         * A null context makes this a no-op instead of failing.
         */
        fun start(context: Context?, video: Video, relatedVideos: List<Video> = emptyList()) {
            if (context != null) {
                val intent = Intent(context, VideoScreenActivity::class.java)
                intent.putExtra(KEY_VIDEO, video)
                // The list is copied because the intent extra needs an ArrayList.
                intent.putParcelableArrayListExtra(KEY_RELATED_VIDEOS, ArrayList(relatedVideos))
                context.startActivity(intent)
            }
        }

        fun start(context: Context?, request: Request) {
            start(context, Video(request))
        }
    }

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        setContentView(R.layout.activity_video_screen)
        // The fragment is only created on a fresh start. On recreation, adding it again would
        // replace the restored one.
        if (savedState == null && intent != null) {
            showVideoFragment()
        } else if (savedState != null) {
            val restored = supportFragmentManager.findFragmentById(R.id.fragmentContainer) as? VideoScreenFragment
            if (restored != null) {
                getPlayerListener()?.also { restored.setListener(it) }
            }
        }
    }

    open protected fun showVideoFragment() {
        val video = intent.getParcelableExtra<Video>(KEY_VIDEO)
        val relatedVideos = intent.getParcelableArrayListExtra<Video>(KEY_RELATED_VIDEOS)
        // Throws if the video extra is missing. A missing related list becomes empty.
        val fragment = VideoScreenFragment.newInstance(video!!, relatedVideos.orEmpty())

        getPlayerListener()?.also { fragment.setListener(it) }
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, fragment)
            .commit()
    }
}
