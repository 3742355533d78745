/*
 * Class-name string for KeyModule's lazy map key; the field typed ClassificationViewItemViewModel
 * keeps that class referenced.
 */
package dk.tv2.sport.ui.cycling.classification;

public final class ClassificationViewItemViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "dk.tv2.sport.ui.cycling.classification.ClassificationViewItemViewModel";

  static ClassificationViewItemViewModel keepFieldType;
}
