/*
 * Stores the view model's class name as a string, together with a never-assigned field of that
 * type.
 */
package dk.tv2.sport.ui.section.tournamentList;

public final class TournamentListViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static TournamentListViewModel keepFieldType;

  public static String lazyClassKeyName = "dk.tv2.sport.ui.section.tournamentList.TournamentListViewModel";
}
