/*
 * Supplies the Boolean for ResolverViewModel's key-set entry by delegating to KeyModule.provide,
 * which always returns true.
 */
package dk.tv2.sport.ui.editorial;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ResolverViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ResolverViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory holds no state, so create always returns one shared instance, built when
    // InstanceHolder is first loaded.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ResolverViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final ResolverViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ResolverViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
