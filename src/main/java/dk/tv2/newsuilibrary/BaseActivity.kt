/*
 * An abstract base activity that ties Adobe lifecycle collection to resume and pause, and shows at
 * most one error dialog at a time. The dialog's retry button calls the subclass's
 * onRetryConnecting, and cancelling it navigates back. The field mDialogConnection holds the
 * dialog while it is showing; each close path clears it so a later dialog can be built. The class
 * also styles action bar titles with a custom typeface span, replaces any earlier toast with the
 * newest one, and opens URLs with a toast if that fails.
 */
package dk.tv2.newsuilibrary

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout

import com.adobe.mobile.Config

import dk.tv2.Statistics
import dk.tv2.newslibrary.NewsLibrary
import dk.tv2.newsuilibrary.util.ActivityUtils
import dk.tv2.newsuilibrary.util.FontUtils
import dk.tv2.newsuilibrary.view.style.CustomTypefaceSpan
import dk.tv2.statisticutil.StatisticsHelper

abstract class BaseActivity : AppCompatActivity() {

    var i = 0
    protected var mActivityUtils: ActivityUtils? = null

    private var mDialogConnection: AlertDialog? = null
    private var mToast: Toast? = null

    /**
     * Built on first access, which is at the latest the first onResume, so Statistics.init runs
     * once per activity instance.
     */
    val statisticsHelper: StatisticsHelper by lazy {
        Statistics.init(applicationContext, NewsLibrary.getSharedPreferenceKey())
    }

    protected val coordinatorLayout: CoordinatorLayout
        get() = findViewById<View>(R.id.coordinator_layout) as CoordinatorLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState ?: Bundle.EMPTY)
        mActivityUtils = ActivityUtils(this)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onResume() {
        super.onResume()

        // Collection restarts on every resume and is paused again in onPause, so it only covers
        // time in the foreground.
        Config.collectLifecycleData(this, statisticsHelper.trackLifeCycle())
    }

    override fun onPause() {
        super.onPause()

        Config.pauseCollectingLifecycleData()
    }

    override fun onStop() {
        super.onStop()
        // Cancelling on stop and clearing the field means the next showDialog call can create a
        // fresh dialog, not find a stale reference and skip.
        if (null != mDialogConnection) {
            mDialogConnection!!.cancel()
            mDialogConnection = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // After destroy, setFullscreenModeEnabled silently does nothing because of the safe call
        // on the cleared field.
        mActivityUtils = null
    }

    /**
     * Called only from the dialog's retry button, after the dialog field has been cleared, so the
     * subclass may show a new dialog straight away.
     */
    protected abstract fun onRetryConnecting()

    protected fun setFullscreenModeEnabled(enable: Boolean) {
        mActivityUtils?.setFullScreenModeEnabled(enable)
    }

    fun showServerErrorDialog() {
        val title = resources.getString(R.string.news_ui_server_error)
        // The empty message leaves the server error dialog with a title only.
        showDialog(title, "")
    }

    fun showNoConnectionDialog() {
        val title = resources.getString(R.string.news_ui_no_connection)
        val message = resources.getString(R.string.news_ui_no_connection_description)
        showDialog(title, message)
    }

    private fun showDialog(title: String, message: String) {
        // While a dialog is shown, later calls are ignored, so a server error followed by a
        // connection error keeps the first dialog. Nothing is shown once the activity is
        // finishing.
        if (null == mDialogConnection && !isFinishing) {
            mDialogConnection = AlertDialog.Builder(this)
                    .setTitle(title)
                    .setMessage(message)
                    .setOnCancelListener { dialog ->
                        if (null != mDialogConnection) {
                            // Cancelling with the back key clears the field and then leaves the
                            // screen through onBackPressed.
                            mDialogConnection = null
                            onBackPressed()
                        }
                    }
                    .setPositiveButton(R.string.news_ui_no_connection_retry
                    ) { dialog, which ->
                        //The DialogInterface.OnClickListener will automatically call .dismiss() on the AlertDialog. The OnCancel listener will NOT be called! Thus the AlertDialog needs to be nulled here.
                        mDialogConnection = null
                        onRetryConnecting()
                    }
                    .create()

            // Touches outside are ignored, so only back or retry close the dialog.
            mDialogConnection?.setCanceledOnTouchOutside(false)
            mDialogConnection?.show()
        }
    }

    fun setStyledTitle(title: String) {
        if (supportActionBar != null) {
            // A space is appended and the span covers it too, for example "News" becomes a
            // 5-character span.
            val ssb = SpannableString("$title ")
            ssb.setSpan(CustomTypefaceSpan(FontUtils.getBlackItalicTypeface(this)), 0, ssb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            supportActionBar?.title = ssb
        }
    }

    fun setStyledSubTitle(title: String) {
        if (supportActionBar != null) {
            val ssb = SpannableString("$title ")
            ssb.setSpan(CustomTypefaceSpan(FontUtils.getBoldItalicTypeface(this)), 0, ssb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            supportActionBar?.subtitle = ssb
        }
    }

    fun showToast(message: String) {
        // Cancelling the previous toast makes rapid calls replace the message instead of queueing
        // toasts one after another.
        mToast?.cancel()
        mToast = Toast.makeText(this, message, Toast.LENGTH_SHORT)
        mToast?.show()
    }

    fun openUrl(url: String) {
        try {
            val i = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(i)
        } catch (e: ActivityNotFoundException) {
            showToast(getString(R.string.news_ui_failed_to_open_browser))
        } catch (e: SecurityException) {
            showToast(getString(R.string.news_ui_failed_to_open_browser))
        }
    }
}
