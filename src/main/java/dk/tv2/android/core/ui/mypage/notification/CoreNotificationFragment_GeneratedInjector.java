/*
 * Hilt_CoreNotificationFragment.injectThis casts the fragment's component to this to inject it.
 */
package dk.tv2.android.core.ui.mypage.notification;

public interface CoreNotificationFragment_GeneratedInjector {
  void injectCoreNotificationFragment(CoreNotificationFragment coreNotificationFragment);
}
