/*
 * Dagger factory returning the constant true from KeyModule.provide, the key-set marker for
 * CyclingEventsViewModel; create hands out one shared instance.
 */
package dk.tv2.sport.ui.tournament.cyclingEvents;

import dagger.internal.Factory;

public final class CyclingEventsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CyclingEventsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CyclingEventsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder is initialized once, on first access from create, so INSTANCE is built lazily.
   */
  private static final class InstanceHolder {
    static final CyclingEventsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CyclingEventsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
