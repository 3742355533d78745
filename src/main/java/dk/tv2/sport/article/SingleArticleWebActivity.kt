/*
 * Shows one web page full-screen. Callers build the launch intent with the companion's getIntent,
 * which stores the URL under KEY_URL; onCreate reads it back and hands it to a WebFragment placed
 * in the article container.
 */
package dk.tv2.sport.article

import android.content.Context
import android.content.Intent
import android.os.Bundle

import dk.tv2.newsuilibrary.BaseActivity
import dk.tv2.newsuilibrary.view.WebFragment
import dk.tv2.sport.R

class SingleArticleWebActivity: BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_fragment)

        val url = intent.getStringExtra(KEY_URL)
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        val webFragment = WebFragment()

        val bundle = Bundle()
        WebFragment.writeArguments(bundle, url, true, "")
        webFragment.arguments = bundle

        // replace runs on every onCreate, so after a configuration change a fresh fragment takes
        // the place of any restored one.
        fragmentTransaction.replace(R.id.articleFragmentContainer, webFragment)
        fragmentTransaction.commit()
    }

    override fun onRetryConnecting() {}

    companion object {

        private val KEY_URL = "key.url"

        fun getIntent(context: Context, url: String): Intent {
            val intent = Intent(context, SingleArticleWebActivity::class.java)
            intent.putExtra(KEY_URL, url)
            return intent
        }
    }
}
