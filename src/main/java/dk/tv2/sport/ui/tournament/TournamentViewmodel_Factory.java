/*
 * Builds TournamentViewmodel instances for Dagger: create wraps a TournamentApi provider, and each
 * get() asks that provider for an API and hands it to newInstance, which calls the constructor.
 */
package dk.tv2.sport.ui.tournament;

import dagger.internal.Factory;
import dagger.internal.Provider;

import dk.tv2.sport.domain.network.api.TournamentApi;

public final class TournamentViewmodel_Factory implements Factory<TournamentViewmodel> {
  private final Provider<TournamentApi> tournamentApiProvider;

  private TournamentViewmodel_Factory(Provider<TournamentApi> tournamentApiProvider) {
    this.tournamentApiProvider = tournamentApiProvider;
  }

  @Override
  public TournamentViewmodel get() {
    // A new view model is made on every call, and the API is fetched now rather than when the
    // factory is built.
    return newInstance(tournamentApiProvider.get());
  }

  public static TournamentViewmodel_Factory create(Provider<TournamentApi> tournamentApiProvider) {
    return new TournamentViewmodel_Factory(tournamentApiProvider);
  }

  public static TournamentViewmodel newInstance(TournamentApi tournamentApi) {
    return new TournamentViewmodel(tournamentApi);
  }
}
