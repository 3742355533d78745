/*
 * Exposes KeyModule's boolean key-set entry as a Factory<Boolean>. create() returns the single
 * instance held in InstanceHolder. get() boxes the constant from KeyModule.provide(), so every
 * call yields true.
 */
package dk.tv2.sport.broadcastschedule;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BroadcastScheduleViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  private BroadcastScheduleViewModel_HiltModules_KeyModule_ProvideFactory() {
  }

  @Override
  public Boolean get() {
    return provide();
  }

  public static BroadcastScheduleViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BroadcastScheduleViewModel_HiltModules.KeyModule.provide();
  }

  // In this holder idiom the nested class is initialised only when create() first reads INSTANCE.
  // That gives a lazy, thread-safe singleton without explicit locking.
  private static final class InstanceHolder {
    static final BroadcastScheduleViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BroadcastScheduleViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
