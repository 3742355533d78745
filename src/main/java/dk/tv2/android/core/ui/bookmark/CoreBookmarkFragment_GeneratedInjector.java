/*
 * Hilt_CoreBookmarkFragment casts its Hilt component to this interface to inject the fragment.
 */
package dk.tv2.android.core.ui.bookmark;

public interface CoreBookmarkFragment_GeneratedInjector {
  void injectCoreBookmarkFragment(CoreBookmarkFragment coreBookmarkFragment);
}
