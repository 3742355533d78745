/*
 * Hilt_CoreArticleFragment casts its Hilt component to this interface to inject the fragment.
 */
package dk.tv2.android.core.ui.article;

public interface CoreArticleFragment_GeneratedInjector {
  void injectCoreArticleFragment(CoreArticleFragment coreArticleFragment);
}
