/*
 * Dagger factory returning the constant true from KeyModule.provide, the marker for
 * TournamentViewmodel in Hilt's key set; create hands out one shared instance.
 */
package dk.tv2.sport.ui.tournament;

import dagger.internal.Factory;

public final class TournamentViewmodel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TournamentViewmodel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TournamentViewmodel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder once, on first access from create, so INSTANCE is built lazily
   * and only once.
   */
  private static final class InstanceHolder {
    static final TournamentViewmodel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TournamentViewmodel_HiltModules_KeyModule_ProvideFactory();
  }
}
