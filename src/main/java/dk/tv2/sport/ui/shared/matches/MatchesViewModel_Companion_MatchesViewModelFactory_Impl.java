/*
 * Adapts the MatchesViewModel factory interface to MatchesViewModel_Factory. A caller passes only
 * the urn, and the delegate supplies the page API and SSE client from its providers. Each static
 * method wraps one new adapter in an InstanceFactory, so that provider hands back the same adapter
 * on every get.
 */
package dk.tv2.sport.ui.shared.matches;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class MatchesViewModel_Companion_MatchesViewModelFactory_Impl implements MatchesViewModel.Companion.MatchesViewModelFactory {
  private final MatchesViewModel_Factory delegateFactory;

  MatchesViewModel_Companion_MatchesViewModelFactory_Impl(MatchesViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public MatchesViewModel create(String urn) {
    return delegateFactory.get(urn);
  }

  public static Provider<MatchesViewModel.Companion.MatchesViewModelFactory> create(MatchesViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new MatchesViewModel_Companion_MatchesViewModelFactory_Impl(delegateFactory));
  }

  /**
   * Builds the same adapter as create, typed as dagger.internal.Provider instead of
   * javax.inject.Provider.
   */
  public static dagger.internal.Provider<MatchesViewModel.Companion.MatchesViewModelFactory> createFactoryProvider(
      MatchesViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new MatchesViewModel_Companion_MatchesViewModelFactory_Impl(delegateFactory));
  }
}
