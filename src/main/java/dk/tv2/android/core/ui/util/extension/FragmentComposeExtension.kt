package dk.tv2.android.core.ui.util.extension

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment

/** A view showing content for as long as the fragment's view lives. */
fun Fragment.composeContent(content: @Composable () -> Unit): ComposeView = ComposeView(requireContext()).apply {
    setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
    setContent(content)
}

/** Goes back as the system back button would. */
fun Fragment.navigateBack() = requireActivity().onBackPressedDispatcher.onBackPressed()
