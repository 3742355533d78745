/*
 * Supplies the Boolean for SportEditorialViewModel's key-set entry by delegating to
 * KeyModule.provide, which always returns true.
 */
package dk.tv2.sport.ui.editorial;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SportEditorialViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SportEditorialViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory holds no state, so create always returns one shared instance, which is built
    // lazily when InstanceHolder is first loaded.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SportEditorialViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final SportEditorialViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SportEditorialViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
