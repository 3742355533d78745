/*
 * Puts the push topic settings into a fragment. onCreateView returns the view composeContent
 * builds around CoreNotificationScreen, which fetches its own view model, so the fragment keeps no
 * state.
 */
package dk.tv2.android.core.ui.mypage.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dagger.hilt.android.AndroidEntryPoint
import dk.tv2.android.core.ui.util.extension.composeContent

/** Hosts the push topic settings. */
@AndroidEntryPoint
class CoreNotificationFragment : Hilt_CoreNotificationFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        composeContent { CoreNotificationScreen() }
}
