package dk.tv2.android.core.ui.mypage.latestnews;

import dagger.hilt.internal.UnsafeCasts;
import dk.tv2.android.core.ui.util.hilt.HiltComposeFragment;

/**
 * Written by hand: the Hilt base class that the Hilt Gradle plugin would have generated.
 */
public abstract class Hilt_CoreLatestNewsFragment extends HiltComposeFragment {
  @Override
  protected void injectThis() {
    ((CoreLatestNewsFragment_GeneratedInjector) this.generatedComponent()).injectCoreLatestNewsFragment(UnsafeCasts.<CoreLatestNewsFragment>unsafeCast(this));
  }
}
