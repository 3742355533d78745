/*
 * Hilt_CoreFeedbackFragment.injectThis casts the fragment's component to this to inject it.
 */
package dk.tv2.android.core.ui.mypage.feedback;

public interface CoreFeedbackFragment_GeneratedInjector {
  void injectCoreFeedbackFragment(CoreFeedbackFragment coreFeedbackFragment);
}
