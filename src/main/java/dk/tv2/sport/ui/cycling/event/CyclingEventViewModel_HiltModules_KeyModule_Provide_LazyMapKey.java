/*
 * Class-name string for KeyModule's lazy map key; the CyclingEventViewModel-typed field keeps that
 * class referenced.
 */
package dk.tv2.sport.ui.cycling.event;

public final class CyclingEventViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "dk.tv2.sport.ui.cycling.event.CyclingEventViewModel";

  static CyclingEventViewModel keepFieldType;
}
