/*
 * Shows one web page in a WebFragment, under a toolbar with an up button and a blank title. The
 * URL arrives through the intent built by getIntent.
 */
package dk.tv2.newsuilibrary.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import dk.tv2.newsuilibrary.BaseActivity
import dk.tv2.newsuilibrary.R
import kotlin.jvm.JvmStatic

class SingleArticleWebUIActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.news_ui_activity_simple_fragment)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = ""
        // This is null if the activity was started without the extra, for example by an intent not
        // built through getIntent.
        val url = intent.getStringExtra(KEY_URL)
        val fm = supportFragmentManager
        val fragmentTransaction = fm.beginTransaction()
        val fragment = WebFragment.newInstance(url, false, "")
        // Using replace rather than add means a fragment already in the container is swapped out,
        // not stacked.
        fragmentTransaction.replace(R.id.fragment_container, fragment)
        fragmentTransaction.commit()
    }

    /**
     * The retry callback from BaseActivity does nothing on this screen.
     */
    override fun onRetryConnecting() {

    }

    companion object {
        /**
         * getIntent writes this key and onCreate reads it back, so both must use this constant.
         */
        private const val KEY_URL = "key.url"
        @JvmStatic
        fun getIntent(context: Context, url: String): Intent =
                Intent(context, SingleArticleWebUIActivity::class.java).apply {
                    putExtra(KEY_URL, url)
                }
    }
}
