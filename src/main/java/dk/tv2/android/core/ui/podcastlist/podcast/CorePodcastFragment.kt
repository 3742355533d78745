/*
 * Shows one podcast's episodes in a fragment: newInstance puts the podcast id into the arguments,
 * and onCreateView reads it back for CorePodcastScreen. Both view models come from the activity,
 * so the back request reaches the app and the screen uses the activity's bridge instance.
 */
package dk.tv2.android.core.ui.podcastlist.podcast

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dagger.hilt.android.AndroidEntryPoint
import androidx.fragment.app.activityViewModels
import dk.tv2.android.core.ui.navigation.CoreNavigationState
import dk.tv2.android.core.ui.navigation.CoreNavigationViewModel
import dk.tv2.android.core.ui.podcastlist.common.CorePodcastBridgeViewModel
import dk.tv2.android.core.ui.util.extension.composeContent

/** Hosts the episodes of the podcast its arguments name; going back goes through the app. */
@AndroidEntryPoint
class CorePodcastFragment : Hilt_CorePodcastFragment() {
    private val navigationViewModel: CoreNavigationViewModel by activityViewModels()
    private val bridgeViewModel: CorePodcastBridgeViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        composeContent {
            // requireArguments throws if the fragment has no bundle, which newInstance always
            // provides; a bundle without the id gives an empty string.
            CorePodcastScreen(
                podcastId = requireArguments().getString(KEY_PODCAST_ID).orEmpty(),
                onBack = { navigationViewModel.onEvent(CoreNavigationState.PodcastNavigateBack) },
                bridgeViewModel = bridgeViewModel,
            )
        }

    companion object {
        const val KEY_PODCAST_ID = "key.podcast.id"

        fun newInstance(podcastId: String) = CorePodcastFragment().apply { arguments = Bundle().apply { putString(KEY_PODCAST_ID, podcastId) } }
    }
}
