/*
 * Hosts the dark mode screen in a Compose view and wires its back button to navigateBack.
 */
package dk.tv2.android.core.ui.mypage.darkmode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import dagger.hilt.android.AndroidEntryPoint
import dk.tv2.android.core.ui.util.extension.navigateBack
import dk.tv2.android.core.ui.util.extension.composeContent

/** Hosts the dark mode settings. */
@AndroidEntryPoint
class CoreDarkModeFragment : Hilt_CoreDarkModeFragment() {
    /**
     * The lambda defers navigateBack until the moment of the click.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        composeContent { CoreDarkModeScreen(onBack = { navigateBack() }) }
}
