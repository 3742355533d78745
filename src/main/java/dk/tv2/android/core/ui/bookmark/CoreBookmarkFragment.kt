package dk.tv2.android.core.ui.bookmark

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dagger.hilt.android.AndroidEntryPoint
import androidx.fragment.app.activityViewModels
import dk.tv2.android.core.ui.navigation.CoreNavigationViewModel
import dk.tv2.android.core.ui.util.extension.composeContent

/** Hosts the saved articles; their navigation goes to the app through the activity's navigation view model. */
@AndroidEntryPoint
class CoreBookmarkFragment : Hilt_CoreBookmarkFragment() {
    private val navigationViewModel: CoreNavigationViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        composeContent { CoreBookmarkScreen(onNavigationEvent = navigationViewModel::onEvent) }
}
