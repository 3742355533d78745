package dk.tv2.android.core.ui.mypage.notification;

import dagger.hilt.internal.UnsafeCasts;
import dk.tv2.android.core.ui.util.hilt.HiltComposeFragment;

/**
 * Written by hand: the Hilt base class that the Hilt Gradle plugin would have generated.
 */
public abstract class Hilt_CoreNotificationFragment extends HiltComposeFragment {
  @Override
  protected void injectThis() {
    ((CoreNotificationFragment_GeneratedInjector) this.generatedComponent()).injectCoreNotificationFragment(UnsafeCasts.<CoreNotificationFragment>unsafeCast(this));
  }
}
