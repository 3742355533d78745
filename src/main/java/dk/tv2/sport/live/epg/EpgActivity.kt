/*
 * Shows the program guide screen. On creation it inflates its layout, sets up a toolbar with an up
 * button and a sport title, and places a FullEpgFragment in the layout. Each call to onCreate also
 * logs one statistics event for the screen.
 */
package dk.tv2.sport.live.epg

import android.content.Context
import android.content.Intent
import android.os.Bundle

import dk.tv2.sport.BaseSportActivity
import dk.tv2.sport.R
import dk.tv2.sport.util.fragment.replaceFragment
import dk.tv2.statisticutil.Statistics
import dk.tv2.statisticutil.StatisticsHelper

class EpgActivity : BaseSportActivity() {
    companion object {
        /**
         * Does nothing when context is null.
         */
        fun startActivity(context: Context?) {
            context?.run {
                startActivity(Intent(this, EpgActivity::class.java))
            }
        }
    }

    /**
     * Overrides the base hook with no action, so a retry does nothing on this screen.
     */
    override fun onRetryConnecting() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_epg)

        setupToolbar()
        setStyledTitle(getString(R.string.sport_live_title))

        // A new fragment is created on every onCreate, including recreation.
        replaceFragment(FullEpgFragment.newInstance())
        trackEPGScreen()
    }

    private fun setupToolbar() {
        setSupportActionBar(findViewById(dk.tv2.sport.tv2.R.id.toolbar))
        supportActionBar?.apply {
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
        }
    }

    private fun trackEPGScreen() {
        statisticsHelper.track(Statistics.statisticscenter.EPGSCREEN, StatisticsHelper.EventDataHolder(screenName = Statistics.statisticscenter.EPGSCREEN.friendlyName))
    }

}
