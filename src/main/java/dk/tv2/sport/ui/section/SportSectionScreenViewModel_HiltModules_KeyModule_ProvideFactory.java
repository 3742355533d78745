/*
 * Supplies the constant true for the key-set entry by calling KeyModule.provide, and get boxes it
 * as a Boolean.
 */
package dk.tv2.sport.ui.section;

import dagger.internal.Factory;

public final class SportSectionScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SportSectionScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns one shared instance, built when InstanceHolder is first loaded, so create never
    // allocates.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SportSectionScreenViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final SportSectionScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SportSectionScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
