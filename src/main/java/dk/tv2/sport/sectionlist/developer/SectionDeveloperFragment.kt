/*
 * Fragment that shows the section developer screen in a ComposeView and passes its own
 * popBackStack to the screen as the way to leave it.
 */
package dk.tv2.sport.sectionlist.developer

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy

import dagger.hilt.android.AndroidEntryPoint

import dk.tv2.android.core.common.fragment.popBackStack

@AndroidEntryPoint
public class SectionDeveloperFragment : Hilt_SectionDeveloperFragment() {
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View {
    val context = requireContext()
    return ComposeView(context).apply {
      // Ties disposal of the composition to the destruction of the view tree's lifecycle.
      setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

      setContent {
        SectionDeveloperScreen(this@SectionDeveloperFragment::popBackStack)
      }
    }
  }
}
