package dk.tv2.android.core.ui.mypage.feedback;

import dagger.hilt.internal.UnsafeCasts;
import dk.tv2.android.core.ui.util.hilt.HiltComposeFragment;

/**
 * Written by hand: the Hilt base class that the Hilt Gradle plugin would have generated.
 */
public abstract class Hilt_CoreFeedbackFragment extends HiltComposeFragment {
  @Override
  protected void injectThis() {
    ((CoreFeedbackFragment_GeneratedInjector) this.generatedComponent()).injectCoreFeedbackFragment(UnsafeCasts.<CoreFeedbackFragment>unsafeCast(this));
  }
}
