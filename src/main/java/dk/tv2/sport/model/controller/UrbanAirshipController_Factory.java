/*
 * Creates the push-tag controller from four providers: the local tag data store, the tag
 * repository, a coroutine dispatcher and an outer coroutine scope. create only stores the
 * providers. Each get resolves all four and passes them to newInstance, which calls the
 * constructor with them in the same order.
 */
package dk.tv2.sport.model.controller;

import dagger.internal.Factory;
import dagger.internal.Provider;

import dk.tv2.android.core.push.domain.usecase.PushTagRepository;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

public final class UrbanAirshipController_Factory implements Factory<UrbanAirshipController> {
  private final Provider<PushTagDataStore> pushTagDataStoreProvider;

  private final Provider<PushTagRepository> pushTagRepositoryProvider;

  /**
   * The dispatcher is whatever the dependency graph binds for this parameter; this factory does
   * not pick it.
   */
  private final Provider<CoroutineDispatcher> defaultDispatcherProvider;

  /**
   * A scope supplied from outside rather than created here, so its lifetime is controlled by
   * whoever binds it.
   */
  private final Provider<CoroutineScope> externalScopeProvider;

  private UrbanAirshipController_Factory(Provider<PushTagDataStore> pushTagDataStoreProvider,
      Provider<PushTagRepository> pushTagRepositoryProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineScope> externalScopeProvider) {
    this.pushTagDataStoreProvider = pushTagDataStoreProvider;
    this.pushTagRepositoryProvider = pushTagRepositoryProvider;
    this.defaultDispatcherProvider = defaultDispatcherProvider;
    this.externalScopeProvider = externalScopeProvider;
  }

  @Override
  public UrbanAirshipController get() {
    return newInstance(pushTagDataStoreProvider.get(), pushTagRepositoryProvider.get(), defaultDispatcherProvider.get(), externalScopeProvider.get());
  }

  public static UrbanAirshipController_Factory create(
      Provider<PushTagDataStore> pushTagDataStoreProvider,
      Provider<PushTagRepository> pushTagRepositoryProvider,
      Provider<CoroutineDispatcher> defaultDispatcherProvider,
      Provider<CoroutineScope> externalScopeProvider) {
    return new UrbanAirshipController_Factory(pushTagDataStoreProvider, pushTagRepositoryProvider, defaultDispatcherProvider, externalScopeProvider);
  }

  /**
   * The argument order must match the controller's constructor, which takes these same four
   * values.
   */
  public static UrbanAirshipController newInstance(PushTagDataStore pushTagDataStore,
      PushTagRepository pushTagRepository, CoroutineDispatcher defaultDispatcher,
      CoroutineScope externalScope) {
    return new UrbanAirshipController(pushTagDataStore, pushTagRepository, defaultDispatcher, externalScope);
  }
}
