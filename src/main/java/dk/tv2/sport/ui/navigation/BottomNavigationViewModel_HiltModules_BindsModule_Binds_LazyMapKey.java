/*
 * Gives the class name that keys BottomNavigationViewModel's binds-map entry; the null field only
 * references its type.
 */
package dk.tv2.sport.ui.navigation;

public final class BottomNavigationViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "dk.tv2.sport.ui.navigation.BottomNavigationViewModel";

  static BottomNavigationViewModel keepFieldType = null;
}
