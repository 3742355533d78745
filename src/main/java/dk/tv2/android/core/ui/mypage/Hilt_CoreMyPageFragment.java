package dk.tv2.android.core.ui.mypage;

import dagger.hilt.internal.UnsafeCasts;
import dk.tv2.android.core.ui.util.hilt.HiltComposeFragment;

/**
 * Written by hand: the Hilt base class that the Hilt Gradle plugin would have generated.
 */
public abstract class Hilt_CoreMyPageFragment extends HiltComposeFragment {
  @Override
  protected void injectThis() {
    ((CoreMyPageFragment_GeneratedInjector) this.generatedComponent()).injectCoreMyPageFragment(UnsafeCasts.<CoreMyPageFragment>unsafeCast(this));
  }
}
