/*
 * Adapts LineupScreenViewModel_Factory to the companion's assisted factory interface. A caller
 * supplies only the event URN, and the page-resolver API and SSE client come from the delegate's
 * providers.
 */
package dk.tv2.sport.ui.teamsport.event.lineup;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class LineupScreenViewModel_Companion_LineupScreenViewModelFactory_Impl implements LineupScreenViewModel.Companion.LineupScreenViewModelFactory {
  private final LineupScreenViewModel_Factory delegateFactory;

  LineupScreenViewModel_Companion_LineupScreenViewModelFactory_Impl(
      LineupScreenViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public LineupScreenViewModel create(String eventUrn) {
    // Each call builds a new view model, and the delegate asks its providers again every time.
    return delegateFactory.get(eventUrn);
  }

  /**
   * Both static creators wrap a single adapter in an InstanceFactory, so every get on the result
   * returns that same adapter. They differ only in which Provider type they return.
   */
  public static Provider<LineupScreenViewModel.Companion.LineupScreenViewModelFactory> create(
      LineupScreenViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new LineupScreenViewModel_Companion_LineupScreenViewModelFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<LineupScreenViewModel.Companion.LineupScreenViewModelFactory> createFactoryProvider(
      LineupScreenViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new LineupScreenViewModel_Companion_LineupScreenViewModelFactory_Impl(delegateFactory));
  }
}
