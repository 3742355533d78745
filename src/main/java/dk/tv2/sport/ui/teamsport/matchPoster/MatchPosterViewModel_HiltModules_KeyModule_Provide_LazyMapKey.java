/*
 * Holds the class-name string that keys KeyModule's lazy key-set entry for MatchPosterViewModel.
 */
package dk.tv2.sport.ui.teamsport.matchPoster;

public final class MatchPosterViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static MatchPosterViewModel keepFieldType;

  public static String lazyClassKeyName = "dk.tv2.sport.ui.teamsport.matchPoster.MatchPosterViewModel";
}
