package dk.tv2.android.core.ui.mypage.darkmode;

import dagger.hilt.internal.UnsafeCasts;
import dk.tv2.android.core.ui.util.hilt.HiltComposeFragment;

/**
 * Written by hand: the Hilt base class that the Hilt Gradle plugin would have generated.
 */
public abstract class Hilt_CoreDarkModeFragment extends HiltComposeFragment {
  @Override
  protected void injectThis() {
    ((CoreDarkModeFragment_GeneratedInjector) this.generatedComponent()).injectCoreDarkModeFragment(UnsafeCasts.<CoreDarkModeFragment>unsafeCast(this));
  }
}
