/*
 * Holds the fully qualified OverViewViewModel class name, which serves as the lazy map key for
 * BindsModule.bind.
 */
package dk.tv2.sport.ui.shared.overview;

public final class OverViewViewModel_HiltModules_BindsModule_Bind_LazyMapKey {
  public static String lazyClassKeyName = "dk.tv2.sport.ui.shared.overview.OverViewViewModel";

  static OverViewViewModel keepFieldType;
}
