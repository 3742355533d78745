/*
 * Holds the fully qualified class name used as the lazy map key for the KeyModule entry, along
 * with a static field typed as the view model.
 */
package dk.tv2.sport.broadcastschedule;

public final class BroadcastScheduleViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static BroadcastScheduleViewModel keepFieldType;

  public static String lazyClassKeyName = "dk.tv2.sport.broadcastschedule.BroadcastScheduleViewModel";
}
