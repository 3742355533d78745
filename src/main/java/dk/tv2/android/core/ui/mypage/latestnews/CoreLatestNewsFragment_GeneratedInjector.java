/*
 * Hilt_CoreLatestNewsFragment.injectThis casts the fragment's component to this to inject it.
 */
package dk.tv2.android.core.ui.mypage.latestnews;

public interface CoreLatestNewsFragment_GeneratedInjector {
  void injectCoreLatestNewsFragment(CoreLatestNewsFragment coreLatestNewsFragment);
}
