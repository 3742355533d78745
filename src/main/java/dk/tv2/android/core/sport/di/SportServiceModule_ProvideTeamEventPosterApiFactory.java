/*
 * Supplies a TeamEventPosterApi by passing a Retrofit instance from its provider to the module's
 * provideTeamEventPosterApi. The static helper adds a not-null check, so a null from the module
 * fails at the point of provision and does not reach the classes that depend on the API.
 */
package dk.tv2.android.core.sport.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import dk.tv2.sport.domain.network.api.TeamEventPosterApi;

import retrofit2.Retrofit;

public final class SportServiceModule_ProvideTeamEventPosterApiFactory implements Factory<TeamEventPosterApi> {
  private final SportServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  private SportServiceModule_ProvideTeamEventPosterApiFactory(SportServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TeamEventPosterApi get() {
    // Nothing is cached: each call resolves Retrofit again and asks the module for another
    // TeamEventPosterApi.
    return provideTeamEventPosterApi(module, retrofitProvider.get());
  }

  public static SportServiceModule_ProvideTeamEventPosterApiFactory create(
      SportServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new SportServiceModule_ProvideTeamEventPosterApiFactory(module, retrofitProvider);
  }

  public static TeamEventPosterApi provideTeamEventPosterApi(SportServiceModule instance,
      Retrofit retrofit) {
    // Callable without a factory instance when Retrofit is already at hand. A null result is still
    // rejected here.
    return Preconditions.checkNotNullFromProvides(instance.provideTeamEventPosterApi(retrofit));
  }
}
