/*
 * Video screen that adds analytics on top of VideoScreenActivity. start packs the video and its
 * related videos into intent extras and launches the screen. onResume and onPause bracket Adobe
 * lifecycle collection. Each resume or content change logs a video-screen view named after the
 * current title.
 */
package dk.tv2.sport.video

import android.content.Context
import android.content.Intent
import com.adobe.mobile.Config
import dk.tv2.player.core.Video
import dk.tv2.player.core.meta.Meta
import dk.tv2.player.mobile.screen.VideoScreenActivity
import dk.tv2.statisticutil.Statistics
import dk.tv2.statisticutil.StatisticsHelper
import org.koin.android.ext.android.inject

class SportVideoActivity : VideoScreenActivity() {

    private val statisticsHelper: StatisticsHelper by inject()

    companion object {
        fun start(
            context: Context?,
            video: Video,
            relatedVideos: List<Video> = emptyList()
        ) {
            // A null context makes this a no-op.
            context?.startActivity(createIntent(context, video, relatedVideos))
        }

        private fun createIntent(
            context: Context,
            video: Video,
            relatedVideos: List<Video> = emptyList()
        ) = Intent(context, SportVideoActivity::class.java).apply {
            // onResume reads this key back to find the title.
            putExtra("key.video", video)
            // Copied into an ArrayList because the extra API takes that type.
            putParcelableArrayListExtra(
                "key.related.video",
                ArrayList(relatedVideos)
            )
        }
    }

    override fun onResume() {
        super.onResume()
        Config.collectLifecycleData(this, statisticsHelper.trackLifeCycle())
        // Yields an empty title when the intent, extras, video or meta is missing.
        logScreen(title = (intent?.extras?.get("key.video") as Video?)?.meta?.title ?: "")
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        // Forwards every user interaction to the helper's Chartbeat tracking.
        statisticsHelper.trackChartbeatUserInteraction()
    }

    override fun onContentChanged(info: Meta) {
        logScreen(title = info.title)
    }

    /**
     * A null title is logged as an empty screen name.
     */
    private fun logScreen(title: String?) {
        statisticsHelper.track(
            Statistics.statisticscenter.VIDEOSCREEN, StatisticsHelper.EventDataHolder(screenName = title.orEmpty())
        )
    }

    override fun onPause() {
        super.onPause()
        Config.pauseCollectingLifecycleData()
    }
}
