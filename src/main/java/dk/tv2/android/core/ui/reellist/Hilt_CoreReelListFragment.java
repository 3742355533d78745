package dk.tv2.android.core.ui.reellist;

import dagger.hilt.internal.UnsafeCasts;
import dk.tv2.android.core.ui.util.hilt.HiltComposeFragment;

/**
 * Written by hand: the Hilt base class that the Hilt Gradle plugin would have generated.
 */
public abstract class Hilt_CoreReelListFragment extends HiltComposeFragment {
  @Override
  protected void injectThis() {
    ((CoreReelListFragment_GeneratedInjector) this.generatedComponent()).injectCoreReelListFragment(UnsafeCasts.<CoreReelListFragment>unsafeCast(this));
  }
}
