/*
 * Hosts the Compose configuration screen for a teaser home screen widget, keyed by the widget id
 * passed in its arguments. After the view is created it asks the view model to load data for that
 * id, and it posts a widget-open analytics event each time it resumes. When the user finishes, it
 * refreshes the teaser widgets, returns the widget id as an OK result to the hosting activity, and
 * closes that activity.
 */
package dk.tv2.sport.widget

import android.app.Activity.RESULT_OK
import android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import dk.tv2.android.core.analytics.AnalyticsUtil
import dk.tv2.android.core.analytics.generator.Analytic
import dk.tv2.android.core.editorial.ui.widget.teaser.configuration.TeaserHomeScreenWidgetConfigurationScreen
import dk.tv2.android.core.editorial.ui.widget.teaser.configuration.TeaserHomeScreenWidgetConfigurationViewModel
import dk.tv2.sport.app.CoreDomain
import dk.tv2.sport.main.MainActivity
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SportTeaserHomeScreenWidgetConfigurationFragment : Hilt_SportTeaserHomeScreenWidgetConfigurationFragment() {
    companion object {
        const val KEY_APP_WIDGET_ID = "key.app.widget.id"

        /**
         * Stores the id in the arguments bundle so it survives fragment recreation; appWidgetId
         * reads it back from there.
         */
        fun newInstance(appWidgetId: Int) = SportTeaserHomeScreenWidgetConfigurationFragment().apply {
            arguments = Bundle().apply { putInt(KEY_APP_WIDGET_ID, appWidgetId) }
        }
    }

    @Inject lateinit var analyticsUtil: AnalyticsUtil

    /**
     * Throws if the fragment has no arguments, so create it through newInstance; a missing key
     * yields 0.
     */
    private val appWidgetId: Int
        get() = this.requireArguments().getInt(KEY_APP_WIDGET_ID)
    private val viewModel: TeaserHomeScreenWidgetConfigurationViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Ties disposal of the composition to the view tree lifecycle, which matches the
        // fragment's view lifecycle.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            TeaserHomeScreenWidgetConfigurationScreen(
                viewModel = viewModel,
                appIdentifier = CoreDomain.appIdentifier,
                onNavigateBack = ::onNavigateBack,
                onDone = ::onDone,
            )
        }
    }

    private fun onNavigateBack(): () -> Unit = { }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.onRefresh(appWidgetId = appWidgetId)
    }

    override fun onResume() {
        super.onResume()
        analyticsUtil.post(Analytic.widgetOpenEvent)
    }

    private fun onDone() {
        // Runs in lifecycleScope so that refreshAll can suspend; the result and finish happen only
        // after the refresh completes.
        lifecycleScope.launch {
            getTeaserHomeScreenWidget().refreshAll(context = requireContext().applicationContext)
            // The launcher expects the widget id in the result intent in order to accept the
            // configuration.
            val resultValue = Intent()
            resultValue.putExtra(EXTRA_APPWIDGET_ID, appWidgetId)
            (this@SportTeaserHomeScreenWidgetConfigurationFragment.activity as MainActivity?)?.setResult(RESULT_OK, resultValue)
            (this@SportTeaserHomeScreenWidgetConfigurationFragment.activity as MainActivity?)?.finish()
        }
    }
}
