/*
 * Lets callers build a TournamentListViewModel from a urn alone. create(String) hands the urn to
 * TournamentListViewModel_Factory, which adds the TournamentApi.
 */
package dk.tv2.sport.ui.section.tournamentList;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class TournamentListViewModel_Companion_TournamentListViewModelFactory_Impl implements TournamentListViewModel.Companion.TournamentListViewModelFactory {
  private final TournamentListViewModel_Factory delegateFactory;

  TournamentListViewModel_Companion_TournamentListViewModelFactory_Impl(
      TournamentListViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public TournamentListViewModel create(String urn) {
    // The wrapper stores only the delegate, so each call yields a new view model, and the urn is
    // not checked.
    return delegateFactory.get(urn);
  }

  /**
   * Both static builders wrap a new wrapper in an InstanceFactory, which returns that one object
   * on every get. Only the returned Provider type differs.
   */
  public static Provider<TournamentListViewModel.Companion.TournamentListViewModelFactory> create(
      TournamentListViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new TournamentListViewModel_Companion_TournamentListViewModelFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<TournamentListViewModel.Companion.TournamentListViewModelFactory> createFactoryProvider(
      TournamentListViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new TournamentListViewModel_Companion_TournamentListViewModelFactory_Impl(delegateFactory));
  }
}
