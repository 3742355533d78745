/*
 * Lets callers build a SportSectionScreenViewModel from a urn alone. create(String) forwards the
 * urn to SportSectionScreenViewModel_Factory, which supplies the other dependencies.
 */
package dk.tv2.sport.ui.section;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class SportSectionScreenViewModel_Companion_SportSectionScreenViewModelFactory_Impl implements SportSectionScreenViewModel.Companion.SportSectionScreenViewModelFactory {
  private final SportSectionScreenViewModel_Factory delegateFactory;

  SportSectionScreenViewModel_Companion_SportSectionScreenViewModelFactory_Impl(
      SportSectionScreenViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SportSectionScreenViewModel create(String urn) {
    // The wrapper keeps no state beyond the delegate, so every call builds a new view model, and
    // the urn goes through unchecked.
    return delegateFactory.get(urn);
  }

  /**
   * Both static builders wrap a new wrapper in an InstanceFactory, which returns that same object
   * on every get. They differ only in the Provider type they return.
   */
  public static Provider<SportSectionScreenViewModel.Companion.SportSectionScreenViewModelFactory> create(
      SportSectionScreenViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new SportSectionScreenViewModel_Companion_SportSectionScreenViewModelFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<SportSectionScreenViewModel.Companion.SportSectionScreenViewModelFactory> createFactoryProvider(
      SportSectionScreenViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new SportSectionScreenViewModel_Companion_SportSectionScreenViewModelFactory_Impl(delegateFactory));
  }
}
