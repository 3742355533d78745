/*
 * Builds ClassificationViewItemViewModel instances from a caller-supplied classification URN and a
 * PageResolverApi resolved from a provider on each get call. newInstance calls the constructor
 * directly, and create is the only way to obtain a factory because the constructor is private.
 */
package dk.tv2.sport.ui.cycling.classification;

import dagger.internal.Provider;

import dk.tv2.sport.domain.network.api.PageResolverApi;

public final class ClassificationViewItemViewModel_Factory {
  private final Provider<PageResolverApi> pageResolverApiProvider;

  private ClassificationViewItemViewModel_Factory(
      Provider<PageResolverApi> pageResolverApiProvider) {
    this.pageResolverApiProvider = pageResolverApiProvider;
  }

  public ClassificationViewItemViewModel get(String classificationUrn) {
    // The provider is read on every call, so its scoping decides whether view models share one
    // PageResolverApi.
    return newInstance(classificationUrn, pageResolverApiProvider.get());
  }

  public static ClassificationViewItemViewModel_Factory create(
      Provider<PageResolverApi> pageResolverApiProvider) {
    return new ClassificationViewItemViewModel_Factory(pageResolverApiProvider);
  }

  public static ClassificationViewItemViewModel newInstance(String classificationUrn,
      PageResolverApi pageResolverApi) {
    return new ClassificationViewItemViewModel(classificationUrn, pageResolverApi);
  }
}
