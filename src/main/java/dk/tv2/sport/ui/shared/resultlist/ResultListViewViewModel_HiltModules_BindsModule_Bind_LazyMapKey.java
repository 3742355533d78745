/*
 * Holds the fully qualified ResultListViewViewModel class name, which serves as the lazy map key
 * for BindsModule.bind.
 */
package dk.tv2.sport.ui.shared.resultlist;

public final class ResultListViewViewModel_HiltModules_BindsModule_Bind_LazyMapKey {
  public static String lazyClassKeyName = "dk.tv2.sport.ui.shared.resultlist.ResultListViewViewModel";

  static ResultListViewViewModel keepFieldType;
}
