/*
 * Supplies a TournamentApi by calling the module's provideTournamentApi with a Retrofit instance
 * drawn from its provider. The static helper wraps the result in a not-null check, so a null from
 * the module fails at provision time and does not surface later in dependent code.
 */
package dk.tv2.android.core.sport.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import dk.tv2.sport.domain.network.api.TournamentApi;

import retrofit2.Retrofit;

public final class SportServiceModule_ProvideTournamentApiFactory implements Factory<TournamentApi> {
  private final SportServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  private SportServiceModule_ProvideTournamentApiFactory(SportServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TournamentApi get() {
    // Every call pulls Retrofit from its provider and calls the module again, so this factory adds
    // no caching of its own.
    return provideTournamentApi(module, retrofitProvider.get());
  }

  public static SportServiceModule_ProvideTournamentApiFactory create(SportServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    return new SportServiceModule_ProvideTournamentApiFactory(module, retrofitProvider);
  }

  public static TournamentApi provideTournamentApi(SportServiceModule instance, Retrofit retrofit) {
    // A null from provideTournamentApi is refused here before it can be injected anywhere.
    return Preconditions.checkNotNullFromProvides(instance.provideTournamentApi(retrofit));
  }
}
