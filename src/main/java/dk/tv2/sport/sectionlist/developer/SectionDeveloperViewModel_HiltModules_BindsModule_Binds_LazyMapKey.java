/*
 * Carries SectionDeveloperViewModel's fully qualified name as the string key for its ViewModel
 * binding entry.
 */
package dk.tv2.sport.sectionlist.developer;

public final class SectionDeveloperViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static SectionDeveloperViewModel keepFieldType = null;

  public static String lazyClassKeyName = "dk.tv2.sport.sectionlist.developer.SectionDeveloperViewModel";
}
