/*
 * Adapts StandingViewItemViewModel_Factory to the companion's assisted factory interface. Callers
 * pass only a URN, and the PageResolverApi comes from the delegate's provider.
 */
package dk.tv2.sport.ui.teamsport.standing;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class StandingViewItemViewModel_Companion_StandingViewItemViewModelFactory_Impl implements StandingViewItemViewModel.Companion.StandingViewItemViewModelFactory {
  private final StandingViewItemViewModel_Factory delegateFactory;

  StandingViewItemViewModel_Companion_StandingViewItemViewModelFactory_Impl(
      StandingViewItemViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public StandingViewItemViewModel create(String urn) {
    // Returns a new view model on each call and passes the URN through unchanged.
    return delegateFactory.get(urn);
  }

  /**
   * Both static creators wrap one adapter in an InstanceFactory, so the returned provider hands
   * back that same adapter every time. Only the Provider type differs between them.
   */
  public static Provider<StandingViewItemViewModel.Companion.StandingViewItemViewModelFactory> create(
      StandingViewItemViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new StandingViewItemViewModel_Companion_StandingViewItemViewModelFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<StandingViewItemViewModel.Companion.StandingViewItemViewModelFactory> createFactoryProvider(
      StandingViewItemViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new StandingViewItemViewModel_Companion_StandingViewItemViewModelFactory_Impl(delegateFactory));
  }
}
