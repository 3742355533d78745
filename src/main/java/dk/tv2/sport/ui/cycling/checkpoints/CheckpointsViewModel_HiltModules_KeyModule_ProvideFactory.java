/*
 * Supplies KeyModule's constant true map entry as a Factory<Boolean>; get boxes the value, and
 * provide delegates to KeyModule.provide.
 */
package dk.tv2.sport.ui.cycling.checkpoints;

import dagger.internal.Factory;

public final class CheckpointsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Returns one shared instance, created on first access through the holder class, since the
   * factory keeps no state.
   */
  public static CheckpointsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CheckpointsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final CheckpointsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CheckpointsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
