/*
 * Builds ResolverViewModel for dependency injection. create wraps a provider of
 * ViewResolverService. Each get call then takes a service from that provider and passes it to
 * newInstance, which calls the view model's constructor.
 */
package dk.tv2.sport.ui.editorial;

import dagger.internal.Factory;
import dagger.internal.Provider;

import dk.tv2.android.core.common.resolver.ViewResolverService;

public final class ResolverViewModel_Factory implements Factory<ResolverViewModel> {
  private final Provider<ViewResolverService> viewResolverServiceProvider;

  private ResolverViewModel_Factory(Provider<ViewResolverService> viewResolverServiceProvider) {
    this.viewResolverServiceProvider = viewResolverServiceProvider;
  }

  @Override
  public ResolverViewModel get() {
    // A new view model is built on every call, each with its own lookup on the provider.
    return newInstance(viewResolverServiceProvider.get());
  }

  public static ResolverViewModel_Factory create(
      Provider<ViewResolverService> viewResolverServiceProvider) {
    return new ResolverViewModel_Factory(viewResolverServiceProvider);
  }

  public static ResolverViewModel newInstance(ViewResolverService viewResolverService) {
    return new ResolverViewModel(viewResolverService);
  }
}
