/*
 * Implements the assisted factory interface for CyclingEventsViewModel by delegating to
 * CyclingEventsViewModel_Factory: create(urn) passes the runtime urn to the delegate, which adds
 * the injected dependencies. The two static methods each wrap a new implementation in an
 * InstanceFactory so Dagger can inject it as a provider.
 */
package dk.tv2.sport.ui.tournament.cyclingEvents;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class CyclingEventsViewModel_Companion_CyclingEventsViewModelFactory_Impl implements CyclingEventsViewModel.Companion.CyclingEventsViewModelFactory {
  private final CyclingEventsViewModel_Factory delegateFactory;

  CyclingEventsViewModel_Companion_CyclingEventsViewModelFactory_Impl(
      CyclingEventsViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public CyclingEventsViewModel create(String urn) {
    // The urn is not checked here; it goes to the delegate as given.
    return delegateFactory.get(urn);
  }

  public static Provider<CyclingEventsViewModel.Companion.CyclingEventsViewModelFactory> create(
      CyclingEventsViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new CyclingEventsViewModel_Companion_CyclingEventsViewModelFactory_Impl(delegateFactory));
  }

  /**
   * Same as the static create above, but typed as Dagger's internal Provider instead of
   * javax.inject.Provider.
   */
  public static dagger.internal.Provider<CyclingEventsViewModel.Companion.CyclingEventsViewModelFactory> createFactoryProvider(
      CyclingEventsViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new CyclingEventsViewModel_Companion_CyclingEventsViewModelFactory_Impl(delegateFactory));
  }
}
