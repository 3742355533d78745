/*
 * Supplies KeyModule's constant true as a Factory<Boolean>. Create returns one shared instance,
 * held in a nested holder class so that it is built only when create is first called.
 */
package dk.tv2.sport.ui.teamsport.event.lineup;

import dagger.internal.Factory;

public final class LineupScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LineupScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LineupScreenViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final LineupScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LineupScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
