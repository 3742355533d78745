/*
 * Hilt_CorePodcastFragment.injectThis casts the fragment's component to this to inject it.
 */
package dk.tv2.android.core.ui.podcastlist.podcast;

public interface CorePodcastFragment_GeneratedInjector {
  void injectCorePodcastFragment(CorePodcastFragment corePodcastFragment);
}
