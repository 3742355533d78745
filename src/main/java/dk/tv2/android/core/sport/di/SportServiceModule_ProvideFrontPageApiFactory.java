/*
 * Supplies a SportFrontPageApi by taking a Retrofit instance from its provider and handing it to
 * the module's provideFrontPageApi. The static helper puts a not-null check around the module's
 * return value, so a null fails right here and does not spread to code that injects the API.
 */
package dk.tv2.android.core.sport.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import dk.tv2.sport.domain.network.api.SportFrontPageApi;

import retrofit2.Retrofit;

public final class SportServiceModule_ProvideFrontPageApiFactory implements Factory<SportFrontPageApi> {
  private final SportServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  private SportServiceModule_ProvideFrontPageApiFactory(SportServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SportFrontPageApi get() {
    // Each call obtains Retrofit anew from its provider and asks the module again. No result is
    // cached in this class.
    return provideFrontPageApi(module, retrofitProvider.get());
  }

  public static SportServiceModule_ProvideFrontPageApiFactory create(SportServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    return new SportServiceModule_ProvideFrontPageApiFactory(module, retrofitProvider);
  }

  public static SportFrontPageApi provideFrontPageApi(SportServiceModule instance,
      Retrofit retrofit) {
    // A null returned by provideFrontPageApi is rejected here rather than returned.
    return Preconditions.checkNotNullFromProvides(instance.provideFrontPageApi(retrofit));
  }
}
