/*
 * Holds the fully qualified ResultListScreenViewModel class name, which serves as the lazy map key
 * for KeyModule.provide.
 */
package dk.tv2.sport.ui.shared.resultlist;

public final class ResultListScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "dk.tv2.sport.ui.shared.resultlist.ResultListScreenViewModel";

  static ResultListScreenViewModel keepFieldType;
}
