/*
 * Creates PushTagDataStore instances from a PreferencesDataStore provider. create stores the
 * provider, and each get resolves it and hands the result to newInstance, which calls the
 * constructor.
 */
package dk.tv2.sport.model.controller;

import dagger.internal.Factory;
import dagger.internal.Provider;

import dk.tv2.sport.model.PreferencesDataStore;

public final class PushTagDataStore_Factory implements Factory<PushTagDataStore> {
  private final Provider<PreferencesDataStore> preferencesDataStoreProvider;

  private PushTagDataStore_Factory(Provider<PreferencesDataStore> preferencesDataStoreProvider) {
    this.preferencesDataStoreProvider = preferencesDataStoreProvider;
  }

  @Override
  public PushTagDataStore get() {
    // Resolving the provider inside get, not in the constructor, delays obtaining the preferences
    // store until a PushTagDataStore is requested.
    return newInstance(preferencesDataStoreProvider.get());
  }

  public static PushTagDataStore_Factory create(
      Provider<PreferencesDataStore> preferencesDataStoreProvider) {
    return new PushTagDataStore_Factory(preferencesDataStoreProvider);
  }

  public static PushTagDataStore newInstance(PreferencesDataStore preferencesDataStore) {
    return new PushTagDataStore(preferencesDataStore);
  }
}
