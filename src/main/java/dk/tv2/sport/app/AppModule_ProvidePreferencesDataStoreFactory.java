/*
 * Hands Dagger a PreferencesDataStore built by the AppModule singleton from a Context. get reads
 * the Context from its provider on every call and passes it to the static
 * providePreferencesDataStore, which other code can also call directly.
 */
package dk.tv2.sport.app;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import dk.tv2.sport.model.PreferencesDataStore;

/**
 * Supplies PreferencesDataStore by delegating to AppModule; the component wraps it to share one.
 */
public final class AppModule_ProvidePreferencesDataStoreFactory implements Factory<PreferencesDataStore> {
  private final Provider<Context> contextProvider;

  private AppModule_ProvidePreferencesDataStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PreferencesDataStore get() {
    return providePreferencesDataStore(contextProvider.get());
  }

  public static AppModule_ProvidePreferencesDataStoreFactory create(Provider<Context> contextProvider) {
    return new AppModule_ProvidePreferencesDataStoreFactory(contextProvider);
  }

  public static PreferencesDataStore providePreferencesDataStore(Context context) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so get
    // never hands out a null store.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providePreferencesDataStore(context));
  }
}
