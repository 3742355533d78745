/*
 * Holds the class-name string that keys KeyModule's lazy key-set entry for
 * StandingViewItemViewModel.
 */
package dk.tv2.sport.ui.teamsport.standing;

public final class StandingViewItemViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static StandingViewItemViewModel keepFieldType;

  public static String lazyClassKeyName = "dk.tv2.sport.ui.teamsport.standing.StandingViewItemViewModel";
}
