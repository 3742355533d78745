/*
 * Hilt_CorePodcastListFragment.injectThis casts the fragment's component to this to inject it.
 */
package dk.tv2.android.core.ui.podcastlist;

public interface CorePodcastListFragment_GeneratedInjector {
  void injectCorePodcastListFragment(CorePodcastListFragment corePodcastListFragment);
}
