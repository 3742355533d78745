/*
 * Hilt_CoreDarkModeFragment.injectThis casts the fragment's component to this to inject it.
 */
package dk.tv2.android.core.ui.mypage.darkmode;

public interface CoreDarkModeFragment_GeneratedInjector {
  void injectCoreDarkModeFragment(CoreDarkModeFragment coreDarkModeFragment);
}
