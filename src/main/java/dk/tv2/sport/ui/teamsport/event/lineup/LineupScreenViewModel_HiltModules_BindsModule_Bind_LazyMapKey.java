/*
 * Holds the class-name string that keys BindsModule's lazy map entry for the view model.
 */
package dk.tv2.sport.ui.teamsport.event.lineup;

public final class LineupScreenViewModel_HiltModules_BindsModule_Bind_LazyMapKey {
  static LineupScreenViewModel keepFieldType;

  public static String lazyClassKeyName = "dk.tv2.sport.ui.teamsport.event.lineup.LineupScreenViewModel";
}
