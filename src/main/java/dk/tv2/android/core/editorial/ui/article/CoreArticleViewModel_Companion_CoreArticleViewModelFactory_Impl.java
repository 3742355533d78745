/*
 * Implements the assisted factory for CoreArticleViewModel by passing each create call's four
 * strings on to CoreArticleViewModel_Factory.get, so the article's values are supplied when the
 * view model is built. The two static methods wrap one new instance in an InstanceFactory, whose
 * get returns that same instance every time.
 */
package dk.tv2.android.core.editorial.ui.article;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CoreArticleViewModel_Companion_CoreArticleViewModelFactory_Impl implements CoreArticleViewModel.Companion.CoreArticleViewModelFactory {
  private final CoreArticleViewModel_Factory delegateFactory;

  CoreArticleViewModel_Companion_CoreArticleViewModelFactory_Impl(
      CoreArticleViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public CoreArticleViewModel create(String articleId, String pinnedViewId,
      String navigationSource, String contentType) {
    // The four strings are all of one type, so the order here is the only thing that lines each
    // value up with its parameter.
    return delegateFactory.get(articleId, pinnedViewId, navigationSource, contentType);
  }

  public static Provider<CoreArticleViewModel.Companion.CoreArticleViewModelFactory> create(
      CoreArticleViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new CoreArticleViewModel_Companion_CoreArticleViewModelFactory_Impl(delegateFactory));
  }

  // Builds the same kind of single-instance provider as create, typed as Dagger's own Provider for
  // callers that need that type.
  public static dagger.internal.Provider<CoreArticleViewModel.Companion.CoreArticleViewModelFactory> createFactoryProvider(
      CoreArticleViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new CoreArticleViewModel_Companion_CoreArticleViewModelFactory_Impl(delegateFactory));
  }
}
