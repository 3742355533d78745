/*
 * Holds the class name string used as the lazy map key for TournamentViewmodel's ViewModel
 * binding.
 */
package dk.tv2.sport.ui.tournament;

public final class TournamentViewmodel_HiltModules_BindsModule_Binds_LazyMapKey {
  static TournamentViewmodel keepFieldType;

  public static String lazyClassKeyName = "dk.tv2.sport.ui.tournament.TournamentViewmodel";
}
