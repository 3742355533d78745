/*
 * Supplies a PageResolverApi by calling the module's providesPageResolverApi with Retrofit taken
 * from its provider. The static helper checks the result for null, so the module cannot hand a
 * null PageResolverApi to the classes that inject it.
 */
package dk.tv2.android.core.sport.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import dk.tv2.sport.domain.network.api.PageResolverApi;

import retrofit2.Retrofit;

public final class SportServiceModule_ProvidesPageResolverApiFactory implements Factory<PageResolverApi> {
  private final SportServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  private SportServiceModule_ProvidesPageResolverApiFactory(SportServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PageResolverApi get() {
    // Retrofit is obtained from its provider on each call. Any reuse of the PageResolverApi is
    // decided by the module, not here.
    return providesPageResolverApi(module, retrofitProvider.get());
  }

  public static SportServiceModule_ProvidesPageResolverApiFactory create(
      SportServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new SportServiceModule_ProvidesPageResolverApiFactory(module, retrofitProvider);
  }

  public static PageResolverApi providesPageResolverApi(SportServiceModule instance,
      Retrofit retrofit) {
    // The not-null check makes a null returned by the module fail at this point instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(instance.providesPageResolverApi(retrofit));
  }
}
