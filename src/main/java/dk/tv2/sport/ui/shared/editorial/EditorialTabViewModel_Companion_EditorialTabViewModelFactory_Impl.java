/*
 * Lets callers build an EditorialTabViewModel from a urn alone. create(String) passes the urn to
 * EditorialTabViewModel_Factory, which adds the other dependencies.
 */
package dk.tv2.sport.ui.shared.editorial;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class EditorialTabViewModel_Companion_EditorialTabViewModelFactory_Impl implements EditorialTabViewModel.Companion.EditorialTabViewModelFactory {
  private final EditorialTabViewModel_Factory delegateFactory;

  EditorialTabViewModel_Companion_EditorialTabViewModelFactory_Impl(
      EditorialTabViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public EditorialTabViewModel create(String urn) {
    // Only the delegate is stored, so each call builds a new view model, and the urn passes
    // through unchecked.
    return delegateFactory.get(urn);
  }

  /**
   * Both static builders wrap a new wrapper in an InstanceFactory, which returns that same object
   * on every get. They differ only in the Provider type returned.
   */
  public static Provider<EditorialTabViewModel.Companion.EditorialTabViewModelFactory> create(
      EditorialTabViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new EditorialTabViewModel_Companion_EditorialTabViewModelFactory_Impl(delegateFactory));
  }

  public static dagger.internal.Provider<EditorialTabViewModel.Companion.EditorialTabViewModelFactory> createFactoryProvider(
      EditorialTabViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new EditorialTabViewModel_Companion_EditorialTabViewModelFactory_Impl(delegateFactory));
  }
}
