/*
 * Holds the fully qualified class name that keys BindsModule's lazy map entry.
 */
package dk.tv2.sport.ui.teamsport.event;

public final class TeamEventViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static TeamEventViewModel keepFieldType;

  public static String lazyClassKeyName = "dk.tv2.sport.ui.teamsport.event.TeamEventViewModel";
}
