/*
 * Builds an AppEnvironment by taking a Context and a CoreDataStore from their providers and
 * passing both to AppModule.INSTANCE.provideAppEnvironment. The constructor is private, so
 * instances come only from create. Each get() call resolves both dependencies again and keeps no
 * cached result. Preconditions.checkNotNullFromProvides turns a null result from the module method
 * into an exception.
 */
package dk.tv2.sport.app;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import dk.tv2.android.core.common.network.AppEnvironment;
import dk.tv2.android.core.domain.data.datastore.CoreDataStore;

public final class AppModule_ProvideAppEnvironmentFactory implements Factory<AppEnvironment> {
  private final Provider<Context> contextProvider;

  private final Provider<CoreDataStore> dataStoreProvider;

  private AppModule_ProvideAppEnvironmentFactory(Provider<Context> contextProvider,
      Provider<CoreDataStore> dataStoreProvider) {
    this.contextProvider = contextProvider;
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public AppEnvironment get() {
    return provideAppEnvironment(contextProvider.get(), dataStoreProvider.get());
  }

  public static AppModule_ProvideAppEnvironmentFactory create(
      Provider<Context> contextProvider, Provider<CoreDataStore> dataStoreProvider) {
    return new AppModule_ProvideAppEnvironmentFactory(contextProvider, dataStoreProvider);
  }

  /**
   * Static, so code that already holds a Context and a CoreDataStore can get the value without
   * building a factory.
   */
  public static AppEnvironment provideAppEnvironment(Context context, CoreDataStore dataStore) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAppEnvironment(context, dataStore));
  }
}
