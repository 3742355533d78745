/*
 * Supplies the Play Core AppUpdateManager by passing the provided Context to
 * AppModule.INSTANCE.provideInAppUpdateManager. Each get() fetches the Context and calls the
 * module again, and checkNotNullFromProvides turns a null result into an exception.
 */
package dk.tv2.sport.app;

import android.content.Context;

import com.google.android.play.core.appupdate.AppUpdateManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideInAppUpdateManagerFactory implements Factory<AppUpdateManager> {
  private final Provider<Context> contextProvider;

  private AppModule_ProvideInAppUpdateManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppUpdateManager get() {
    return provideInAppUpdateManager(contextProvider.get());
  }

  public static AppModule_ProvideInAppUpdateManagerFactory create(
      Provider<Context> contextProvider) {
    return new AppModule_ProvideInAppUpdateManagerFactory(contextProvider);
  }

  /**
   * Can be called directly with a Context, without going through the provider field.
   */
  public static AppUpdateManager provideInAppUpdateManager(Context context) {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideInAppUpdateManager(context));
  }
}
