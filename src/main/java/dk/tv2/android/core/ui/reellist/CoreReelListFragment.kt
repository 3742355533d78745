/*
 * Opens a reel list from fragment arguments. newInstance writes the navigation source, reel id and
 * data context into a Bundle under the companion's keys. onCreateView reads them back and passes
 * them to CoreReelListScreen inside a Compose view, and back presses from the screen go through
 * the activity's back dispatcher.
 */
package dk.tv2.android.core.ui.reellist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dagger.hilt.android.AndroidEntryPoint
import dk.tv2.android.core.common.util.AppIdentifier
import dk.tv2.android.core.ui.util.extension.navigateBack
import dk.tv2.android.core.ui.util.extension.composeContent

/** Hosts the reels of the data context its arguments name, from the reel they name. */
@AndroidEntryPoint
class CoreReelListFragment : Hilt_CoreReelListFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // requireArguments throws if the fragment has no arguments. A missing navigation source
        // becomes an empty string, while the reel id and data context stay null.
        val arguments = requireArguments()
        return composeContent {
            CoreReelListScreen(
                appIdentifier = AppIdentifier.fromPackageName(requireContext().packageName),
                navigationSource = arguments.getString(KEY_NAVIGATION_SOURCE).orEmpty(),
                onBack = { navigateBack() },
                selectedIndex = arguments.getString(KEY_REEL_ID),
                dataContext = arguments.getString(KEY_DATA_CONTEXT),
            )
        }
    }

    companion object {
        const val KEY_NAVIGATION_SOURCE = "key.navigation.source"
        const val KEY_REEL_ID = "key.reel.id"
        const val KEY_DATA_CONTEXT = "key.data.context"

        /**
         * The keys are written with exactly these names so onCreateView can read them; reelId and
         * dataContext may be null and are stored as null.
         */
        fun newInstance(navigationSource: String, reelId: String?, dataContext: String?) = CoreReelListFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_NAVIGATION_SOURCE, navigationSource)
                putString(KEY_REEL_ID, reelId)
                putString(KEY_DATA_CONTEXT, dataContext)
            }
        }
    }
}
