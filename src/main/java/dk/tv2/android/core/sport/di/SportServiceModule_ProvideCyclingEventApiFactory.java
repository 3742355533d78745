/*
 * Supplies an EventApi for cycling by passing a Retrofit instance, taken from its provider on each
 * get, to the module's provideCyclingEventApi. The static helper wraps the module's result in a
 * not-null check, so a null from the module fails at this point and does not reach callers.
 */
package dk.tv2.android.core.sport.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import dk.tv2.sport.domain.network.api.EventApi;

import retrofit2.Retrofit;

public final class SportServiceModule_ProvideCyclingEventApiFactory implements Factory<EventApi> {
  private final SportServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  private SportServiceModule_ProvideCyclingEventApiFactory(SportServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public EventApi get() {
    // Retrofit is requested from its provider on every call. Whether the EventApi is reused
    // depends on the module method, not on this factory.
    return provideCyclingEventApi(module, retrofitProvider.get());
  }

  public static SportServiceModule_ProvideCyclingEventApiFactory create(SportServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    return new SportServiceModule_ProvideCyclingEventApiFactory(module, retrofitProvider);
  }

  public static EventApi provideCyclingEventApi(SportServiceModule instance, Retrofit retrofit) {
    // A null returned by the module is rejected here rather than passed on to the component.
    return Preconditions.checkNotNullFromProvides(instance.provideCyclingEventApi(retrofit));
  }
}
