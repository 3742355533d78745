/*
 * Gives the class name that keys SportEditorialViewModel's key-set entry; the null field only
 * references its type.
 */
package dk.tv2.sport.ui.editorial;

public final class SportEditorialViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "dk.tv2.sport.ui.editorial.SportEditorialViewModel";

  static SportEditorialViewModel keepFieldType = null;
}
