/*
 * Ties the injected analytics to the resume and pause callbacks and gives subclasses a
 * lifecycle-bound LiveData observer helper.
 */
package dk.tv2.sport.app

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import dk.tv2.android.core.analytics.AnalyticsUtil
import javax.inject.Inject

open class BaseActivity : AppCompatActivity() {

    @Inject
    lateinit var analyticsUtil: AnalyticsUtil

    override fun onResume() {
        super.onResume()
        analyticsUtil.onStart()
    }

    override fun onPause() {
        super.onPause()
        analyticsUtil.onPause()
    }

    /**
     * Observes with the activity as lifecycle owner, so delivery stops once it is destroyed; null
     * values are dropped before reaching action.
     */
    protected fun <T : Any> LiveData<T>.onResult(action: (T) -> Unit) {
        observe(
            this@BaseActivity,
            Observer {
                it?.let(action)
            },
        )
    }
}
