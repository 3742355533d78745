package dk.tv2.android.core.ui.bookmark;

import dagger.hilt.internal.UnsafeCasts;
import dk.tv2.android.core.ui.util.hilt.HiltComposeFragment;

/**
 * Written by hand: the Hilt base class that the Hilt Gradle plugin would have generated.
 */
public abstract class Hilt_CoreBookmarkFragment extends HiltComposeFragment {
  @Override
  protected void injectThis() {
    ((CoreBookmarkFragment_GeneratedInjector) this.generatedComponent()).injectCoreBookmarkFragment(UnsafeCasts.<CoreBookmarkFragment>unsafeCast(this));
  }
}
