/*
 * Hosts a single Lvis fragment for a URL handed over as an intent extra. Callers go through the
 * companion's startActivity, which stores the URL under a private key; onCreate reads that same
 * key back and places a SimpleLvisFragment for it into the layout.
 */
package dk.tv2.sport.live.lvis

import android.content.Context
import android.content.Intent
import android.os.Bundle
import dk.tv2.newsuilibrary.BaseActivity
import dk.tv2.sport.R
import dk.tv2.sport.util.fragment.replaceFragment

class LvisActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_lvis)

        val url = intent.getStringExtra(EXTRA_URL)
        replaceFragment(SimpleLvisFragment.newInstance(url))
    }

    override fun onRetryConnecting() {
    }

    companion object {
        private const val EXTRA_URL = "extra.url"
        /**
         * A null context makes this a silent no-op, so no activity starts.
         */
        fun startActivity(context: Context?, url: String) {
            if (context != null) {
                val intent = Intent(context, LvisActivity::class.java)
                intent.putExtra(EXTRA_URL, url)
                context.startActivity(intent)
            }
        }
    }
}
