/*
 * Supplies the constant true for the key-set entry through KeyModule.provide, and get boxes it as
 * a Boolean.
 */
package dk.tv2.sport.ui.shared.editorial;

import dagger.internal.Factory;

public final class EditorialTabViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EditorialTabViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns one shared instance, built when InstanceHolder is first loaded, so create never
    // allocates.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EditorialTabViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final EditorialTabViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EditorialTabViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
