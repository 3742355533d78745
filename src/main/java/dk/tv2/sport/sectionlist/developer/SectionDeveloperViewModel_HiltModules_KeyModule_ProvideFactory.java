/*
 * Exposes KeyModule's key-set marker as a Factory. get and provide both delegate to
 * KeyModule.provide, and create returns one shared instance.
 */
package dk.tv2.sport.sectionlist.developer;

import dagger.internal.Factory;

public final class SectionDeveloperViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SectionDeveloperViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SectionDeveloperViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder delays building the shared instance until create first touches it, and JVM
   * class initialization runs that construction only once.
   */
  private static final class InstanceHolder {
    static final SectionDeveloperViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SectionDeveloperViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
