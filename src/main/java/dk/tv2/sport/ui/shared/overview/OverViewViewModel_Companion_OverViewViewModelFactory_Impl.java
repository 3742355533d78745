/*
 * Adapts the OverViewViewModel factory interface to OverViewViewModel_Factory. A caller passes
 * only the urn, and the delegate supplies the page API, both resolve bridges and MarketplaceUtils
 * from its providers. Each static method wraps one new adapter in an InstanceFactory, so that
 * provider returns the same adapter on every get.
 */
package dk.tv2.sport.ui.shared.overview;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class OverViewViewModel_Companion_OverViewViewModelFactory_Impl implements OverViewViewModel.Companion.OverViewViewModelFactory {
  private final OverViewViewModel_Factory delegateFactory;

  OverViewViewModel_Companion_OverViewViewModelFactory_Impl(
      OverViewViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public OverViewViewModel create(String urn) {
    return delegateFactory.get(urn);
  }

  public static Provider<OverViewViewModel.Companion.OverViewViewModelFactory> create(
      OverViewViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new OverViewViewModel_Companion_OverViewViewModelFactory_Impl(delegateFactory));
  }

  /**
   * Builds the same adapter as create, typed as dagger.internal.Provider rather than
   * javax.inject.Provider.
   */
  public static dagger.internal.Provider<OverViewViewModel.Companion.OverViewViewModelFactory> createFactoryProvider(
      OverViewViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new OverViewViewModel_Companion_OverViewViewModelFactory_Impl(delegateFactory));
  }
}
