/*
 * Builds TournamentListViewModel from a urn and a TournamentApi. get fetches the API from its
 * provider on each call and passes both to newInstance, which calls the constructor.
 */
package dk.tv2.sport.ui.section.tournamentList;

import dagger.internal.Provider;

import dk.tv2.sport.domain.network.api.TournamentApi;

public final class TournamentListViewModel_Factory {
  private final Provider<TournamentApi> tournamentApiProvider;

  private TournamentListViewModel_Factory(Provider<TournamentApi> tournamentApiProvider) {
    this.tournamentApiProvider = tournamentApiProvider;
  }

  /**
   * Nothing is cached, so whether the API object is shared depends on the provider's scope.
   */
  public TournamentListViewModel get(String urn) {
    return newInstance(urn, tournamentApiProvider.get());
  }

  public static TournamentListViewModel_Factory create(
      Provider<TournamentApi> tournamentApiProvider) {
    return new TournamentListViewModel_Factory(tournamentApiProvider);
  }

  public static TournamentListViewModel newInstance(String urn,
      TournamentApi tournamentApi) {
    return new TournamentListViewModel(urn, tournamentApi);
  }
}
