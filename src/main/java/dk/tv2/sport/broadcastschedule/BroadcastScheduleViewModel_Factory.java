/*
 * Creates BroadcastScheduleViewModel instances from an UrbanAirshipController and a
 * BroadcastScheduleRepository. The factory holds one provider per constructor argument, which
 * create() wires in. get() resolves both providers and hands the results to newInstance, which
 * calls the constructor directly. newInstance can also be used alone when both arguments are
 * already at hand.
 */
package dk.tv2.sport.broadcastschedule;

import dagger.internal.Factory;
import dagger.internal.Provider;

import dk.tv2.sport.model.controller.UrbanAirshipController;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BroadcastScheduleViewModel_Factory implements Factory<BroadcastScheduleViewModel> {
  private final Provider<UrbanAirshipController> airshipProvider;

  private final Provider<BroadcastScheduleRepository> broadcastScheduleRepositoryProvider;

  private BroadcastScheduleViewModel_Factory(Provider<UrbanAirshipController> airshipProvider,
      Provider<BroadcastScheduleRepository> broadcastScheduleRepositoryProvider) {
    this.airshipProvider = airshipProvider;
    this.broadcastScheduleRepositoryProvider = broadcastScheduleRepositoryProvider;
  }

  @Override
  public BroadcastScheduleViewModel get() {
    // Arguments are resolved in constructor order, airship controller first and repository second.
    // Each call constructs a fresh view model.
    return newInstance(airshipProvider.get(), broadcastScheduleRepositoryProvider.get());
  }

  public static BroadcastScheduleViewModel_Factory create(
      Provider<UrbanAirshipController> airshipProvider,
      Provider<BroadcastScheduleRepository> broadcastScheduleRepositoryProvider) {
    return new BroadcastScheduleViewModel_Factory(airshipProvider, broadcastScheduleRepositoryProvider);
  }

  public static BroadcastScheduleViewModel newInstance(UrbanAirshipController airship,
      BroadcastScheduleRepository broadcastScheduleRepository) {
    return new BroadcastScheduleViewModel(airship, broadcastScheduleRepository);
  }
}
