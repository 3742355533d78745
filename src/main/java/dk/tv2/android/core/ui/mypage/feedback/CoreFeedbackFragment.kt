/*
 * Hosts the feedback screen in a Compose view; its back button calls navigateBack when clicked.
 */
package dk.tv2.android.core.ui.mypage.feedback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dagger.hilt.android.AndroidEntryPoint
import dk.tv2.android.core.ui.util.extension.navigateBack
import dk.tv2.android.core.ui.util.extension.composeContent

/** Hosts the feedback screen. */
@AndroidEntryPoint
class CoreFeedbackFragment : Hilt_CoreFeedbackFragment() {
    /**
     * The fragment passes no state in, and the screen keeps its own draft.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        composeContent { CoreFeedbackScreen(onBack = { navigateBack() }) }
}
