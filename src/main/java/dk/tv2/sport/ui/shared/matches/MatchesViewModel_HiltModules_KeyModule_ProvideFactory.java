/*
 * Supplies KeyModule's boolean for the key set through the Factory interface. get boxes the result
 * of provide, which forwards to KeyModule.provide and so is always true. create returns one shared
 * instance, which class initialization of InstanceHolder builds on first access.
 */
package dk.tv2.sport.ui.shared.matches;

import dagger.internal.Factory;

public final class MatchesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MatchesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MatchesViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final MatchesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MatchesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
