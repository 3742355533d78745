/*
 * Builds StandingViewItemViewModel instances from a URN given at call time and a PageResolverApi
 * taken from the injected provider. It has no argument-free get, so it is reached through the
 * companion factory adapter rather than used as a Factory.
 */
package dk.tv2.sport.ui.teamsport.standing;

import dagger.internal.Provider;

import dk.tv2.sport.domain.network.api.PageResolverApi;

public final class StandingViewItemViewModel_Factory {
  private final Provider<PageResolverApi> pageResolverApiProvider;

  private StandingViewItemViewModel_Factory(Provider<PageResolverApi> pageResolverApiProvider) {
    this.pageResolverApiProvider = pageResolverApiProvider;
  }

  public StandingViewItemViewModel get(String urn) {
    return newInstance(urn, pageResolverApiProvider.get());
  }

  public static StandingViewItemViewModel_Factory create(
      Provider<PageResolverApi> pageResolverApiProvider) {
    return new StandingViewItemViewModel_Factory(pageResolverApiProvider);
  }

  public static StandingViewItemViewModel newInstance(String urn, PageResolverApi pageResolverApi) {
    return new StandingViewItemViewModel(urn, pageResolverApi);
  }
}
