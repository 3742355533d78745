/*
 * Adapts ClassificationViewItemViewModel_Factory to the ClassificationViewItemViewModelFactory
 * interface, so the classification URN is supplied when the view model is created and the
 * PageResolverApi comes from a provider. Both static methods wrap a single adapter in an
 * InstanceFactory, so the returned provider hands out that same adapter on every get.
 */
package dk.tv2.sport.ui.cycling.classification;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class ClassificationViewItemViewModel_Companion_ClassificationViewItemViewModelFactory_Impl implements ClassificationViewItemViewModel.Companion.ClassificationViewItemViewModelFactory {
  private final ClassificationViewItemViewModel_Factory delegateFactory;

  ClassificationViewItemViewModel_Companion_ClassificationViewItemViewModelFactory_Impl(
      ClassificationViewItemViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ClassificationViewItemViewModel create(String classificationUrn) {
    // Each call yields a new view model; the URN is forwarded unchanged.
    return delegateFactory.get(classificationUrn);
  }

  public static Provider<ClassificationViewItemViewModel.Companion.ClassificationViewItemViewModelFactory> create(
      ClassificationViewItemViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new ClassificationViewItemViewModel_Companion_ClassificationViewItemViewModelFactory_Impl(delegateFactory));
  }

  /**
   * Same as create, typed as dagger.internal.Provider for callers needing that type.
   */
  public static dagger.internal.Provider<ClassificationViewItemViewModel.Companion.ClassificationViewItemViewModelFactory> createFactoryProvider(
      ClassificationViewItemViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new ClassificationViewItemViewModel_Companion_ClassificationViewItemViewModelFactory_Impl(delegateFactory));
  }
}
