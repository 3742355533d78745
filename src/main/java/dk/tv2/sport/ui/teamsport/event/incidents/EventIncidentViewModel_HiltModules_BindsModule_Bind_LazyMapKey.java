/*
 * Holds the fully qualified class name that keys BindsModule's lazy map entry for
 * EventIncidentViewModel.
 */
package dk.tv2.sport.ui.teamsport.event.incidents;

public final class EventIncidentViewModel_HiltModules_BindsModule_Bind_LazyMapKey {
  static EventIncidentViewModel keepFieldType;

  public static String lazyClassKeyName = "dk.tv2.sport.ui.teamsport.event.incidents.EventIncidentViewModel";
}
