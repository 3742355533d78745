/*
 * Declares the single method through which a CoreMyPageFragment receives its injected
 * dependencies.
 */
package dk.tv2.android.core.ui.mypage;

public interface CoreMyPageFragment_GeneratedInjector {
  void injectCoreMyPageFragment(CoreMyPageFragment coreMyPageFragment);
}
