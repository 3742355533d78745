/*
 * Holds the view model's class name as a string, together with an unassigned field of that type.
 */
package dk.tv2.sport.ui.section;

public final class SportSectionScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SportSectionScreenViewModel keepFieldType;

  public static String lazyClassKeyName = "dk.tv2.sport.ui.section.SportSectionScreenViewModel";
}
