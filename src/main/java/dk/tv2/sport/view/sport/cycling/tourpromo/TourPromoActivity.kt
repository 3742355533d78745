/*
 * Runs a promo screen for a cycling race that shows a countdown, a radio player, an embedded video
 * player and a cell that starts MarketLauncher. In onCreate the activity subscribes to the view
 * model's observable streams and routes clicks back to the view model. The view model's emissions,
 * not the clicks themselves, change the views: radio-live swaps the countdown panel for the radio
 * panel, radio-playing switches the button icon, and video-playing opens or closes the player.
 * onResume calls onViewReady each time the screen returns to the foreground.
 */
package dk.tv2.sport.view.sport.cycling.tourpromo

import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer

import dk.tv2.player.core.promoter.PlayerListener
import dk.tv2.player.mobile.embedded.MobilePlayerView
import dk.tv2.player.ovp.OvpRequest
import dk.tv2.sport.R
import dk.tv2.sport.tv2.R as Tv2R
import dk.tv2.sport.util.MarketLauncher
import dk.tv2.statisticutil.Statistics
import dk.tv2.statisticutil.StatisticsHelper
import dk.tv2.statisticutil.Util

import org.koin.android.ext.android.get
import org.koin.android.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class TourPromoActivity : AppCompatActivity(), PlayerListener {

    /**
     * Resolved from Koin when the activity is constructed. It is an internal var, so it can be
     * reassigned after construction.
     */
    internal var statisticsHelper: StatisticsHelper = get()
    /**
     * Created lazily by Koin the first time it is used in onCreate, with this activity passed as
     * its parameter.
     */
    private val tourViewModel: TourPromoViewModel by viewModel {
        parametersOf(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tour_promo)
        val mToolbar: Toolbar? = findViewById(R.id.toolbar)
        // If the layout has no toolbar, the title and close icon are skipped. The home item
        // handled in onOptionsItemSelected then never appears.
        if (mToolbar != null) {
            setSupportActionBar(mToolbar)
            title = getString(R.string.listen_to_todays_tour_race)
            mToolbar.setTitleTextColor(Color.WHITE)
            supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_white_24dp)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        // Each countdown observer looks up its TextView on every emission and shows the value's
        // toString. The observers are bound to this activity's lifecycle.
        tourViewModel.observeCountdownDaysLeft().observe(this, Observer {
            val daysLeft: TextView = findViewById(Tv2R.id.tvDaysLeft)
            daysLeft.text = it.toString()
        })

        tourViewModel.observeCountdownHoursLeft().observe(this, Observer {
            val hoursLeft: TextView = findViewById(Tv2R.id.tvHoursLeft)
            hoursLeft.text = it.toString()
        })

        tourViewModel.observeCountdownMinutesLeft().observe(this, Observer {
            val minutesLeft: TextView = findViewById(Tv2R.id.tvMinutesLeft)
            minutesLeft.text = it.toString()
        })

        tourViewModel.observeCountdownSecondsLeft().observe(this, Observer {
            val secondsLeft: TextView = findViewById(Tv2R.id.tvSecondsLeft)
            secondsLeft.text = it.toString()
        })

        // A true value shows the radio panel and a false value shows the countdown, so exactly one
        // of the two stays visible.
        tourViewModel.observeRadioIsLive().observe(this, Observer {
            if (it) {
                radioStreamIsAvailable()
            } else {
                radioStreamIsUnavailable()
            }
        })

        // The icon follows every emission, but only a true value sends a radio-start statistic.
        tourViewModel.observeRadioIsPlaying().observe(this, Observer {
            radioPlayPressed(it)
            if (it) {
                trackRadioPlayEvent()
            }
        })

        tourViewModel.observeRadioSubtitle().observe(this, Observer {
            val subtitle: TextView = findViewById(Tv2R.id.subtitle)
            subtitle.text = it
        })

        // The click sends a play statistic whether the radio then starts or stops. The icon
        // changes only when the view model emits through observeRadioIsPlaying.
        findViewById<ImageView>(Tv2R.id.play_btn).setOnClickListener {
            tourViewModel.onRadioPressed()
            trackPlayEvent()
        }

        tourViewModel.observeVideoIsPlaying().observe(this, Observer {
            if (it) {
                playVideo()
            } else {
                stopVideo()
            }
        })

        // The player follows the activity lifecycle and reports to this activity as its
        // PlayerListener.
        findViewById<MobilePlayerView>(Tv2R.id.playerView).playerView.bindLifecycle(lifecycle)
                .addPlayerListener(this)
        findViewById<MobilePlayerView>(Tv2R.id.playerView).loadTeaserImage(OvpRequest(SPORTS_ID))
        findViewById<MobilePlayerView>(Tv2R.id.playerView).showTeaserImage()
        // The teaser click only notifies the view model. Playback starts once
        // observeVideoIsPlaying emits true.
        findViewById<MobilePlayerView>(Tv2R.id.playerView).setOnTeaserClickListener(View.OnClickListener {
            tourViewModel.onVideoPlayRequested()
        })

        tourViewModel.observeTV2Play().observe(this, Observer {
            // Only a Unit emission starts MarketLauncher with the tv2play string.
            if (it == Unit) {
                MarketLauncher.launch(this, getString(R.string.tv2play))
            }
        })

        findViewById<LinearLayout>(Tv2R.id.cellTV2Play).setOnClickListener {
            tourViewModel.tv2PlayClicked()
        }
    }

    override fun onResume() {
        super.onResume()
        tourViewModel.onViewReady()
    }

    /**
     * Fades out the play-button overlay, shows progress and opens the "TV2" request, then hides
     * the teaser.
     */
    private fun playVideo() {
        findViewById<ImageView>(Tv2R.id.videoPlayButton).animate().alpha(0f)
        findViewById<MobilePlayerView>(Tv2R.id.playerView).showProgress()
        findViewById<MobilePlayerView>(Tv2R.id.playerView).playerView.open(OvpRequest("TV2"))
        findViewById<MobilePlayerView>(Tv2R.id.playerView).hideTeaserImage()
    }

    /**
     * Reverses playVideo and reloads the teaser from SPORTS_ID, which brings back the state set up
     * in onCreate.
     */
    private fun stopVideo() {
        findViewById<ImageView>(Tv2R.id.videoPlayButton).animate().alpha(1f)
        findViewById<MobilePlayerView>(Tv2R.id.playerView).playerView.close()
        findViewById<MobilePlayerView>(Tv2R.id.playerView).loadTeaserImage(OvpRequest(SPORTS_ID))
        findViewById<MobilePlayerView>(Tv2R.id.playerView).showTeaserImage()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The home item uses the close icon set in onCreate, so it finishes the screen and
            // does not navigate up.
            android.R.id.home -> {
                finish()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    private fun radioStreamIsAvailable() {
        // The change is posted to the view's message queue, so it runs after the current frame's
        // pending work.
        findViewById<View>(Tv2R.id.view).post {
            findViewById<View>(Tv2R.id.radio_countdown_layout).visibility = View.GONE
            findViewById<View>(Tv2R.id.radio_layout).visibility = View.VISIBLE
        }
    }

    private fun radioStreamIsUnavailable() {
        findViewById<View>(Tv2R.id.view).post {
            findViewById<View>(Tv2R.id.radio_layout).visibility = View.GONE
            findViewById<View>(Tv2R.id.radio_countdown_layout).visibility = View.VISIBLE
        }
    }

    private fun trackPlayEvent() {
        // Builds its data holder through Util.createDataholder. trackRadioPlayEvent below builds
        // an EventDataHolder directly, with the friendly name as its screenName.
        val dataHolder = Util.createDataholder(Statistics.statisticscenter.LAUNCHPLAYFROMEVENT.friendlyName)
        statisticsHelper.track(Statistics.statisticscenter.LAUNCHPLAYFROMEVENT, dataHolder)
    }

    private fun trackRadioPlayEvent() {
        val dataHolder = StatisticsHelper.EventDataHolder(screenName = Statistics.statisticscenter.RADIOSTARTEVENT.friendlyName)
        statisticsHelper.track(Statistics.statisticscenter.RADIOSTARTEVENT, dataHolder)
    }

    /**
     * The icon reflects the current state: pause while the radio plays, play otherwise.
     */
    private fun radioPlayPressed(isPlaying: Boolean) {
        if (isPlaying) {
            findViewById<ImageView>(Tv2R.id.play_btn).setImageResource(R.drawable.pause_white)
        } else {
            findViewById<ImageView>(Tv2R.id.play_btn).setImageResource(R.drawable.play_white)
        }
    }

    companion object {
        /**
         * Teaser request id, used when the player is first set up and again after the video stops.
         */
        private const val SPORTS_ID = "TV2SPORT"
    }

}
