/*
 * Holds the class name string used as the lazy map key for the assisted factory binding of
 * CyclingEventsViewModel.
 */
package dk.tv2.sport.ui.tournament.cyclingEvents;

public final class CyclingEventsViewModel_HiltModules_BindsModule_Bind_LazyMapKey {
  static CyclingEventsViewModel keepFieldType;

  public static String lazyClassKeyName = "dk.tv2.sport.ui.tournament.cyclingEvents.CyclingEventsViewModel";
}
