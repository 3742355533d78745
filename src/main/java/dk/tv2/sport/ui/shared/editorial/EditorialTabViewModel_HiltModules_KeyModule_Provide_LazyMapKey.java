/*
 * Keeps the view model's class name as a string, alongside a never-assigned field of that type.
 */
package dk.tv2.sport.ui.shared.editorial;

public final class EditorialTabViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static EditorialTabViewModel keepFieldType;

  public static String lazyClassKeyName = "dk.tv2.sport.ui.shared.editorial.EditorialTabViewModel";
}
