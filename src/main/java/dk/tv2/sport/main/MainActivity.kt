/*
 * Hosts the Compose SportApp, lays a fragment container over it for the widget configuration
 * screen, and runs Play in-app updates. Every intent goes through handleNewIntent, the first one
 * from onCreate and later ones from onNewIntent, and it may open the widget configuration fragment
 * or an article from a widget. Updates are checked in onCreate and again on each onResume. Both
 * update flow types share one request code, so immediateUpdateRequested tells onActivityResult
 * whether a cancel should close the app.
 */
package dk.tv2.sport.main

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.activity.enableEdgeToEdge
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.FragmentContainerView
import com.bugsnag.android.Bugsnag
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.ActivityResult
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import dagger.hilt.android.AndroidEntryPoint
import dk.tv2.android.core.analytics.generator.Analytic
import dk.tv2.android.core.analytics.util.NavigationSource.Bookmark
import dk.tv2.android.core.analytics.util.NavigationSource.Widget
import dk.tv2.android.core.common.fragment.addFragmentToStack
import dk.tv2.android.core.common.util.AppIdentifier
import dk.tv2.android.core.editorial.domain.data.network.response.viewitem.ContentType
import dk.tv2.android.core.login.domain.usecase.LoginUseCase
import dk.tv2.android.core.login.ui.onetrust.initOneTrustCMP
import dk.tv2.sport.R
import dk.tv2.sport.widget.SportTeaserHomeScreenWidgetConfigurationFragment
import timber.log.Timber
import javax.inject.Inject

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    /**
     * Hilt fills this in when super.onCreate runs. The install listener is registered on it in
     * onCreate and removed in onDestroy.
     */
    @Inject
    lateinit var appUpdateManager: AppUpdateManager

    @Inject
    lateinit var loginUseCase: LoginUseCase

    private val viewModel by viewModels<MainViewModel>()

    /**
     * Set to true just before an immediate flow starts. Both flow types report under
     * REQUEST_CODE_UPDATE, so this flag is what lets RESULT_CANCELED finish the activity.
     */
    private var immediateUpdateRequested = false

    /**
     * Fires while a flexible update downloads in the background. Only the DOWNLOADED status is
     * acted on; every other install state is ignored.
     */
    private val installStateUpdatedListener = InstallStateUpdatedListener { state ->
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            viewModel.onUpdateDownloaded()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // installSplashScreen has to run before super.onCreate for the splash screen library to
        // replace the launch theme.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setUiMode()
        setContent {
            SportApp(loginUseCase = loginUseCase)
        }
        // the container the widget configuration screen is added to, over the app's content
        addContentView(FragmentContainerView(this).apply { id = R.id.fragmentContainer }, ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        // a widget's configuration or article click that starts the app comes with the first intent
        if (savedInstanceState == null) handleNewIntent(intent)
        // Consent changes from the consent tool reach the view model through this callback.
        initOneTrustCMP(AppIdentifier.SPORT, viewModel::onIsConsentGivenChanged)
        // The listener is registered before checkForUpdate, so a flexible download started there
        // is already observed.
        appUpdateManager.registerListener(installStateUpdatedListener)
        checkForUpdate()
    }

    override fun onResume() {
        super.onResume()

        // The update state is asked for again on every resume. A download that finished while no
        // listener was registered, such as before this activity existed, is still reported here.
        appUpdateManager.appUpdateInfo.addOnSuccessListener { info ->
            if (info.installStatus() == InstallStatus.DOWNLOADED) {
                viewModel.onUpdateDownloaded()
            }

            // A blocking update started earlier (same rule as checkForUpdate) is still running;
            // restart it as an immediate flow so it can finish. A flexible one keeps downloading.
            if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS &&
                info.updatePriority() >= 4
            ) {
                immediateUpdateRequested = true
                try {
                    appUpdateManager.startUpdateFlowForResult(
                        info,
                        this,
                        AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build(),
                        REQUEST_CODE_UPDATE,
                    )
                } catch (e: IntentSender.SendIntentException) {
                    Bugsnag.notify(e)
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This pairs with the registration in onCreate, so the manager stops calling into this
        // activity once it is destroyed.
        appUpdateManager.unregisterListener(installStateUpdatedListener)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only update results are reported here. The when below only handles update results.
        if (requestCode == REQUEST_CODE_UPDATE && resultCode != Activity.RESULT_OK) {
            Bugsnag.notify(Exception("Update failed: $resultCode - ${data?.data}"))
        }
        if (requestCode == REQUEST_CODE_UPDATE) when (resultCode) {
            Activity.RESULT_OK -> {
                Timber.i("Update accepted")
            }

            Activity.RESULT_CANCELED -> {
                Bugsnag.notify(Exception("user declined update"))
                // Closes the activity when the user declines a blocking update.
                if (immediateUpdateRequested) finish()
            }

            ActivityResult.RESULT_IN_APP_UPDATE_FAILED -> {
                val message = "Update failed: $resultCode - ${data?.data}"
                Timber.w(message)
                Bugsnag.notify(Exception(message))
            }
        }
    }

    /**
     * Forces light mode whatever the system setting is. The navigation bar gets a white
     * background, and dark bar icons are requested so they stay readable.
     */
    private fun setUiMode() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        window.navigationBarColor = getColor(R.color.white)
        WindowInsetsControllerCompat(window, window.decorView.rootView).isAppearanceLightStatusBars = true
        WindowInsetsControllerCompat(window, window.decorView.rootView).isAppearanceLightNavigationBars = true
    }

    override fun onUserInteraction() {
        super.onUserInteraction()
        analyticsUtil.onUserInteraction()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleNewIntent(intent)
    }

    /**
     * Both handlers run on each intent. onCreate calls this only when savedInstanceState is null,
     * because after recreation the fragment stack is restored and handling the same intent again
     * would add the fragment twice. setIntent keeps getIntent pointing at the latest intent.
     */
    private fun handleNewIntent(intent: Intent?) {
        intent ?: return

        handleWidgetConfiguration(intent)
        handleOpenArticleFromWidget(intent)

        setIntent(intent)
    }

    /**
     * Passes the four values unchanged to MainViewModel.onShowArticle. Widget clicks arrive here
     * with an empty pinnedViewId.
     */
    fun showArticle(
        articleId: String,
        pinnedViewId: String,
        navigationSource: String,
        contentType: ContentType,
    ) {
        viewModel.onShowArticle(
            articleId = articleId,
            pinnedViewId = pinnedViewId,
            navigationSource = navigationSource,
            contentType = contentType,
        )
    }

    /**
     * The exit link is posted to analytics before the browser starts, so it is logged even when no
     * app can handle the URL and the exception is swallowed.
     */
    fun openExternalLink(channelUrl: String) {
        try {
            analyticsUtil.post(Analytic.exitLinkEvent, channelUrl)
            val browserIntent =
                Intent(Intent.ACTION_VIEW, Uri.parse(channelUrl)).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            ContextCompat.startActivity(this, browserIntent, null)
        } catch (e: ActivityNotFoundException) {
            // Intentionally blank
        }
    }

    private fun handleOpenArticleFromWidget(intent: Intent) {
        // Intents without EXTRA_ARTICLE_ID, such as a plain launch, stop here.
        val articleId = intent.getStringExtra(EXTRA_ARTICLE_ID) ?: return
        showArticle(
            articleId = articleId,
            pinnedViewId = "",
            navigationSource = Bookmark.getSource(Widget),
            contentType = ContentType.ARTICLE
        )
    }

    private fun handleWidgetConfiguration(intent: Intent) {
        // A missing extra falls back to INVALID_APPWIDGET_ID, so an ordinary launch skips the
        // configuration screen.
        val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)

        if (appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
            showWidgetConfigurationScreen(appWidgetId)
        }
    }

    /**
     * The fragmentContainer view is added in onCreate before the first intent is handled, so the
     * fragment has a parent when it is added from there.
     */
    private fun showWidgetConfigurationScreen(appWidgetId: Int) {
        viewModel.onShowWidgetSearch(appWidgetId)
        val fragment = SportTeaserHomeScreenWidgetConfigurationFragment.newInstance(appWidgetId)
        addFragmentToStack(fragment, R.id.fragmentContainer)
    }

    /**
     * Only UPDATE_AVAILABLE starts a flow; a blocking update that is already in progress is
     * resumed by onResume. For example, priority 5 with IMMEDIATE allowed goes immediate. Priority
     * 5 without IMMEDIATE falls through because 5 >= 2, and goes flexible if that is allowed.
     * Priority 0 with staleness 10 goes flexible. Priority 0 with unknown staleness becomes -1 and
     * starts nothing.
     */
    private fun checkForUpdate() {
        appUpdateManager.appUpdateInfo.addOnSuccessListener { info ->
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                when {
                    (info.updatePriority() >= 4) &&
                        info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE) -> {
                        immediateUpdateRequested = true
                        try {
                            appUpdateManager.startUpdateFlowForResult(
                                info,
                                this,
                                AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build(),
                                REQUEST_CODE_UPDATE,
                            )
                        } catch (e: IntentSender.SendIntentException) {
                            Bugsnag.notify(e)
                        }
                    }

                    (info.updatePriority() >= 2) ||
                        ((info.clientVersionStalenessDays() ?: -1) >= 7) ->
                        if (info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                            try {
                                appUpdateManager.startUpdateFlowForResult(
                                    info,
                                    this,
                                    AppUpdateOptions.newBuilder(AppUpdateType.FLEXIBLE).build(),
                                    REQUEST_CODE_UPDATE,
                                )
                            } catch (e: IntentSender.SendIntentException) {
                                Bugsnag.notify(e)
                            }
                        }
                }
            }
        }
    }
    /**
     * REQUEST_CODE_UPDATE serves both the immediate and the flexible flow. EXTRA_ARTICLE_ID is
     * public so intents can carry the id that handleOpenArticleFromWidget reads.
     */
    companion object {
        const val EXTRA_ARTICLE_ID = "extra.article.id"
        private const val REQUEST_CODE_UPDATE = 1965
    }
}
