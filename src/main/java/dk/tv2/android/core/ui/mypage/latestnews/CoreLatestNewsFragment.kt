/*
 * Hosts the latest news settings in a Compose view; the screen takes no back callback.
 */
package dk.tv2.android.core.ui.mypage.latestnews

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dagger.hilt.android.AndroidEntryPoint
import dk.tv2.android.core.ui.util.extension.composeContent

/** Hosts the latest news settings. */
@AndroidEntryPoint
class CoreLatestNewsFragment : Hilt_CoreLatestNewsFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        composeContent { CoreLatestNewsScreen() }
}
