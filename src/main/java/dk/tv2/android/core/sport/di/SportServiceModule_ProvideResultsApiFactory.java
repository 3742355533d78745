/*
 * Supplies a ResultsApi by giving the module's provideResultsApi a Retrofit instance obtained from
 * its provider. Every value goes through a not-null check, so a null from the module fails here
 * and does not reach dependent classes.
 */
package dk.tv2.android.core.sport.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import dk.tv2.sport.domain.network.api.ResultsApi;

import retrofit2.Retrofit;

public final class SportServiceModule_ProvideResultsApiFactory implements Factory<ResultsApi> {
  private final SportServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  private SportServiceModule_ProvideResultsApiFactory(SportServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ResultsApi get() {
    // Retrofit is fetched from its provider on each call. Reuse of the ResultsApi is left to the
    // module and to the component's scoping.
    return provideResultsApi(module, retrofitProvider.get());
  }

  public static SportServiceModule_ProvideResultsApiFactory create(SportServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    return new SportServiceModule_ProvideResultsApiFactory(module, retrofitProvider);
  }

  public static ResultsApi provideResultsApi(SportServiceModule instance, Retrofit retrofit) {
    // The not-null check turns a null result from the module into an immediate failure.
    return Preconditions.checkNotNullFromProvides(instance.provideResultsApi(retrofit));
  }
}
