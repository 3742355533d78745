/*
 * Holds the fully qualified MatchesViewModel class name, which serves as the lazy map key for
 * BindsModule.bind.
 */
package dk.tv2.sport.ui.shared.matches;

public final class MatchesViewModel_HiltModules_BindsModule_Bind_LazyMapKey {
  public static String lazyClassKeyName = "dk.tv2.sport.ui.shared.matches.MatchesViewModel";

  static MatchesViewModel keepFieldType;
}
