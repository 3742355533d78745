/*
 * Supplies a BroadcastScheduleApi to the dependency graph by passing a Retrofit instance from the
 * held provider to NetworkModule.INSTANCE. get() asks the provider for a Retrofit on every call.
 * The static provideBroadcastScheduleApi does the actual work and can be called without a factory
 * instance.
 */
package dk.tv2.sport.app.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import dk.tv2.sport.broadcastschedule.network.BroadcastScheduleApi;

import retrofit2.Retrofit;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkModule_ProvideBroadcastScheduleApiFactory implements Factory<BroadcastScheduleApi> {
  private final Provider<Retrofit> retrofitProvider;

  private NetworkModule_ProvideBroadcastScheduleApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BroadcastScheduleApi get() {
    // No caching happens here, so whether callers share one API object depends on how the Retrofit
    // provider and the module method behave.
    return provideBroadcastScheduleApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideBroadcastScheduleApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideBroadcastScheduleApiFactory(retrofitProvider);
  }

  public static BroadcastScheduleApi provideBroadcastScheduleApi(Retrofit retrofit) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a null
    // API never reaches a caller.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideBroadcastScheduleApi(retrofit));
  }
}
