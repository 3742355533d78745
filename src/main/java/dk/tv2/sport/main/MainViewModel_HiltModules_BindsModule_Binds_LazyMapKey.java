/*
 * Holds MainViewModel's fully qualified name as the lazy key for its binding.
 */
package dk.tv2.sport.main;

public final class MainViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static MainViewModel keepFieldType = null;

  public static String lazyClassKeyName = "dk.tv2.sport.main.MainViewModel";
}
