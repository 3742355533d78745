package dk.tv2.android.core.ui.podcastlist;

import dagger.hilt.internal.UnsafeCasts;
import dk.tv2.android.core.ui.util.hilt.HiltComposeFragment;

/**
 * Written by hand: the Hilt base class that the Hilt Gradle plugin would have generated.
 */
public abstract class Hilt_CorePodcastListFragment extends HiltComposeFragment {
  @Override
  protected void injectThis() {
    ((CorePodcastListFragment_GeneratedInjector) this.generatedComponent()).injectCorePodcastListFragment(UnsafeCasts.<CorePodcastListFragment>unsafeCast(this));
  }
}
