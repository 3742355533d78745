/*
 * Lets Hilt build an EventIncidentViewModel from a runtime urn together with dependencies from the
 * graph. It implements the factory interface declared on the view model's companion. Calling
 * create(urn) passes the urn to EventIncidentViewModel_Factory, which fetches the page resolver
 * API and SSE client from its providers.
 */
package dk.tv2.sport.ui.teamsport.event.incidents;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class EventIncidentViewModel_Companion_EventIncidentViewModelFactory_Impl implements EventIncidentViewModel.Companion.EventIncidentViewModelFactory {
  private final EventIncidentViewModel_Factory delegateFactory;

  EventIncidentViewModel_Companion_EventIncidentViewModelFactory_Impl(
      EventIncidentViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public EventIncidentViewModel create(String urn) {
    // Forwards the urn unchanged and returns a new view model on each call.
    return delegateFactory.get(urn);
  }

  public static Provider<EventIncidentViewModel.Companion.EventIncidentViewModelFactory> create(
      EventIncidentViewModel_Factory delegateFactory) {
    // Wraps one adapter in an InstanceFactory, so every get on the returned javax.inject provider
    // yields that same adapter.
    return InstanceFactory.create(new EventIncidentViewModel_Companion_EventIncidentViewModelFactory_Impl(delegateFactory));
  }

  /**
   * Same as create, but typed as Dagger's own Provider interface.
   */
  public static dagger.internal.Provider<EventIncidentViewModel.Companion.EventIncidentViewModelFactory> createFactoryProvider(
      EventIncidentViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new EventIncidentViewModel_Companion_EventIncidentViewModelFactory_Impl(delegateFactory));
  }
}
