/*
 * Lets Hilt build a StatisticViewModel from a urn known only at runtime, plus dependencies taken
 * from the graph. It does this by implementing the factory interface declared on
 * StatisticViewModel's companion. Calling create(urn) passes the urn to
 * StatisticViewModel_Factory, which supplies the remaining dependencies from its providers.
 */
package dk.tv2.sport.ui.shared.statistic;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class StatisticViewModel_Companion_StatisticViewModelFactory_Impl implements StatisticViewModel.Companion.StatisticViewModelFactory {
  private final StatisticViewModel_Factory delegateFactory;

  StatisticViewModel_Companion_StatisticViewModelFactory_Impl(
      StatisticViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public StatisticViewModel create(String urn) {
    // No work happens here; the urn goes to the delegate unchanged, and each call returns a new
    // view model.
    return delegateFactory.get(urn);
  }

  /**
   * Wraps one adapter in an InstanceFactory, so every get on the returned javax.inject provider
   * yields that same adapter.
   */
  public static Provider<StatisticViewModel.Companion.StatisticViewModelFactory> create(
      StatisticViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new StatisticViewModel_Companion_StatisticViewModelFactory_Impl(delegateFactory));
  }

  /**
   * Same as create, but typed as Dagger's own Provider interface.
   */
  public static dagger.internal.Provider<StatisticViewModel.Companion.StatisticViewModelFactory> createFactoryProvider(
      StatisticViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new StatisticViewModel_Companion_StatisticViewModelFactory_Impl(delegateFactory));
  }
}
