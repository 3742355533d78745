/*
 * Adapts SportEditorialViewModel_Factory to the SportEditorialViewModelFactory interface. Callers
 * supply the editorial type, resolvable type and urn at run time, while the remaining dependencies
 * stay injected. Both static methods wrap one new adapter in an InstanceFactory, which hands back
 * that same adapter on every get.
 */
package dk.tv2.sport.ui.editorial;

import dagger.internal.InstanceFactory;

import dk.tv2.android.core.editorial.ui.resolver.EditorialResolvableType;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SportEditorialViewModel_Companion_SportEditorialViewModelFactory_Impl implements SportEditorialViewModel.Companion.SportEditorialViewModelFactory {
  private final SportEditorialViewModel_Factory delegateFactory;

  SportEditorialViewModel_Companion_SportEditorialViewModelFactory_Impl(
      SportEditorialViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public SportEditorialViewModel create(SportEditorialType type,
      EditorialResolvableType resolvableType, String urn) {
    // Passes the three run-time arguments through unchanged; the delegate fills in the injected
    // services.
    return delegateFactory.get(type, resolvableType, urn);
  }

  public static Provider<SportEditorialViewModel.Companion.SportEditorialViewModelFactory> create(
      SportEditorialViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new SportEditorialViewModel_Companion_SportEditorialViewModelFactory_Impl(delegateFactory));
  }

  // Same as create, but typed with Dagger's own Provider interface instead of
  // javax.inject.Provider.
  public static dagger.internal.Provider<SportEditorialViewModel.Companion.SportEditorialViewModelFactory> createFactoryProvider(
      SportEditorialViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new SportEditorialViewModel_Companion_SportEditorialViewModelFactory_Impl(delegateFactory));
  }
}
