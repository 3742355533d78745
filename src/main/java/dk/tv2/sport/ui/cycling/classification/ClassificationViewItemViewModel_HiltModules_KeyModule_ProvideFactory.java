/*
 * Supplies KeyModule's constant true map entry as a Factory<Boolean>; get boxes the result of
 * provide, which delegates to KeyModule.provide.
 */
package dk.tv2.sport.ui.cycling.classification;

import dagger.internal.Factory;

public final class ClassificationViewItemViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ClassificationViewItemViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns the single shared instance, created on first access through the holder class, as the
    // factory holds no state.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ClassificationViewItemViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final ClassificationViewItemViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ClassificationViewItemViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
