/*
 * Hilt_CoreReelListFragment.injectThis casts the fragment's component to this to inject it.
 */
package dk.tv2.android.core.ui.reellist;

public interface CoreReelListFragment_GeneratedInjector {
  void injectCoreReelListFragment(CoreReelListFragment coreReelListFragment);
}
