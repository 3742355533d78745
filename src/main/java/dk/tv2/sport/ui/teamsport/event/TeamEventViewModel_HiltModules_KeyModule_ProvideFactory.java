/*
 * Exposes KeyModule.provide as a Dagger Factory of Boolean. A single shared instance serves every
 * caller, and get boxes the constant true.
 */
package dk.tv2.sport.ui.teamsport.event;

import dagger.internal.Factory;

public final class TeamEventViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TeamEventViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is initialized on its first use, so the instance is built once, with JVM
    // class initialization handling concurrent first calls.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TeamEventViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final TeamEventViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TeamEventViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
