package dk.tv2.sport.ui.teamsport.event.incidents;

import dagger.internal.Factory;

/**
 * Exposes KeyModule.provide as a Dagger Factory of Boolean. A single shared instance serves every
 * caller, and get boxes the constant true that KeyModule returns.
 */
public final class EventIncidentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EventIncidentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is initialized on its first use, so the instance is built once, with JVM
    // class initialization handling concurrent first calls.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EventIncidentViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final EventIncidentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EventIncidentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
