/*
 * Builds a BroadcastScheduleRepository by passing a BroadcastScheduleApi to
 * BroadcastModule.INSTANCE. The API comes from apiProvider, which create() stores once. get()
 * resolves that provider on every call and routes the result through the static provide method,
 * which rejects a null repository.
 */
package dk.tv2.sport.broadcastschedule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import dk.tv2.sport.broadcastschedule.network.BroadcastScheduleApi;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BroadcastModule_ProvideBroadcastBroadcastScheduleRepositoryFactory implements Factory<BroadcastScheduleRepository> {
  private final Provider<BroadcastScheduleApi> apiProvider;

  private BroadcastModule_ProvideBroadcastBroadcastScheduleRepositoryFactory(
      Provider<BroadcastScheduleApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public BroadcastScheduleRepository get() {
    // A new provider lookup happens on each call, so sharing of API or repository instances is
    // decided by the provider's own scoping, not here.
    return provideBroadcastBroadcastScheduleRepository(apiProvider.get());
  }

  public static BroadcastModule_ProvideBroadcastBroadcastScheduleRepositoryFactory create(
      Provider<BroadcastScheduleApi> apiProvider) {
    return new BroadcastModule_ProvideBroadcastBroadcastScheduleRepositoryFactory(apiProvider);
  }

  public static BroadcastScheduleRepository provideBroadcastBroadcastScheduleRepository(
      BroadcastScheduleApi api) {
    // If the module method returns null, checkNotNullFromProvides throws a NullPointerException
    // instead of handing null to consumers.
    return Preconditions.checkNotNullFromProvides(BroadcastModule.INSTANCE.provideBroadcastBroadcastScheduleRepository(api));
  }
}
