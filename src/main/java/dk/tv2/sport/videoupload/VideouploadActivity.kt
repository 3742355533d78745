package dk.tv2.sport.videoupload

import android.content.Context
import android.content.Intent
import android.os.Bundle
import dk.tv2.newsuilibrary.BaseActivity
import dk.tv2.sport.R
import dk.tv2.sport.util.fragment.replaceFragment

/**
 * Hosts the video upload screen, opened from the settings and by the videoupload deep link.
 */
class VideouploadActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.news_ui_activity_simple_fragment)

        // The toolbar shows the fragment's menu, whose "Send" uploads
        setSupportActionBar(findViewById(R.id.toolbar))
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        setStyledTitle(getString(R.string.settings_videoupload_title))

        if (savedInstanceState == null) {
            replaceFragment(VideouploadFragment(), R.id.fragment_container)
        }
    }

    override fun onRetryConnecting() {
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context) = Intent(context, VideouploadActivity::class.java)
    }
}
