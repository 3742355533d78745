/*
 * Supplies KeyModule's constant true map entry as a Factory<Boolean>; get boxes the result of
 * provide, which delegates to KeyModule.provide.
 */
package dk.tv2.sport.ui.cycling.event;

import dagger.internal.Factory;

public final class CyclingEventViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CyclingEventViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the single shared instance, built on first access through the holder class, since
    // the factory keeps no state.
    return CyclingEventViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CyclingEventViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final CyclingEventViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CyclingEventViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
