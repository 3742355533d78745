/*
 * Gives the class name that keys ResolverViewModel's key-set entry; the null field only references
 * its type.
 */
package dk.tv2.sport.ui.editorial;

public final class ResolverViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "dk.tv2.sport.ui.editorial.ResolverViewModel";

  static ResolverViewModel keepFieldType = null;
}
