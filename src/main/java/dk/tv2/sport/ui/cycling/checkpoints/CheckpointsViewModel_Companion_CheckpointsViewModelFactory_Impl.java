/*
 * Adapts CheckpointsViewModel_Factory to the CheckpointsViewModelFactory interface, so a caller
 * supplies the checkpoints URN when it creates the view model and the other dependencies come from
 * providers. Both static methods wrap one adapter in an InstanceFactory, so every get on the
 * returned provider yields that same adapter.
 */
package dk.tv2.sport.ui.cycling.checkpoints;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class CheckpointsViewModel_Companion_CheckpointsViewModelFactory_Impl implements CheckpointsViewModel.Companion.CheckpointsViewModelFactory {
  private final CheckpointsViewModel_Factory delegateFactory;

  CheckpointsViewModel_Companion_CheckpointsViewModelFactory_Impl(
      CheckpointsViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public CheckpointsViewModel create(String checkpointsUrn) {
    // Each call builds a new view model and passes the URN through unchanged.
    return delegateFactory.get(checkpointsUrn);
  }

  public static Provider<CheckpointsViewModel.Companion.CheckpointsViewModelFactory> create(
      CheckpointsViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new CheckpointsViewModel_Companion_CheckpointsViewModelFactory_Impl(delegateFactory));
  }

  /**
   * Same as create, but typed as dagger.internal.Provider for callers that need that type.
   */
  public static dagger.internal.Provider<CheckpointsViewModel.Companion.CheckpointsViewModelFactory> createFactoryProvider(
      CheckpointsViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new CheckpointsViewModel_Companion_CheckpointsViewModelFactory_Impl(delegateFactory));
  }
}
