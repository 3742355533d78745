package dk.tv2.android.core.ui.podcastlist.podcast;

import dagger.hilt.internal.UnsafeCasts;
import dk.tv2.android.core.ui.util.hilt.HiltComposeFragment;

/**
 * Written by hand: the Hilt base class that the Hilt Gradle plugin would have generated.
 */
public abstract class Hilt_CorePodcastFragment extends HiltComposeFragment {
  @Override
  protected void injectThis() {
    ((CorePodcastFragment_GeneratedInjector) this.generatedComponent()).injectCorePodcastFragment(UnsafeCasts.<CorePodcastFragment>unsafeCast(this));
  }
}
