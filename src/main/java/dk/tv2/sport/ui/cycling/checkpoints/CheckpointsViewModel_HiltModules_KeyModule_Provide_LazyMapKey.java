/*
 * Class-name string for KeyModule's lazy map key; the CheckpointsViewModel-typed field keeps that
 * class referenced.
 */
package dk.tv2.sport.ui.cycling.checkpoints;

public final class CheckpointsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "dk.tv2.sport.ui.cycling.checkpoints.CheckpointsViewModel";

  static CheckpointsViewModel keepFieldType;
}
