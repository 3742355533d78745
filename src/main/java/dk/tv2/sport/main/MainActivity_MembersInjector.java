/*
 * Fills a MainActivity's injectable fields from three providers for the analytics, login and
 * app-update dependencies. create only stores the providers. Each injectMembers call then calls
 * get on every provider and writes the results into the activity. The analytics field goes through
 * the base-activity injector, and the other two go through this class's static setters.
 */
package dk.tv2.sport.main;

import com.google.android.play.core.appupdate.AppUpdateManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

import dk.tv2.android.core.analytics.AnalyticsUtil;
import dk.tv2.android.core.login.domain.usecase.LoginUseCase;
import dk.tv2.sport.app.BaseActivity_MembersInjector;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<AnalyticsUtil> analyticsUtilProvider;

  private final Provider<LoginUseCase> loginUseCaseProvider;

  private final Provider<AppUpdateManager> appUpdateManagerProvider;

  private MainActivity_MembersInjector(Provider<AnalyticsUtil> analyticsUtilProvider,
      Provider<LoginUseCase> loginUseCaseProvider,
      Provider<AppUpdateManager> appUpdateManagerProvider) {
    this.analyticsUtilProvider = analyticsUtilProvider;
    this.loginUseCaseProvider = loginUseCaseProvider;
    this.appUpdateManagerProvider = appUpdateManagerProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The analytics field belongs to the base activity, so the base injector sets it, and it is
    // set before the two MainActivity-specific fields.
    BaseActivity_MembersInjector.injectAnalyticsUtil(instance, analyticsUtilProvider.get());
    injectLoginUseCase(instance, loginUseCaseProvider.get());
    injectAppUpdateManager(instance, appUpdateManagerProvider.get());
  }

  public static MembersInjector<MainActivity> create(
      Provider<AnalyticsUtil> analyticsUtilProvider,
      Provider<LoginUseCase> loginUseCaseProvider,
      Provider<AppUpdateManager> appUpdateManagerProvider) {
    return new MainActivity_MembersInjector(analyticsUtilProvider, loginUseCaseProvider, appUpdateManagerProvider);
  }

  /**
   * Assigns the field directly, so the field cannot be private, and no null check is made on the
   * value.
   */
  public static void injectLoginUseCase(MainActivity instance, LoginUseCase loginUseCase) {
    instance.loginUseCase = loginUseCase;
  }

  public static void injectAppUpdateManager(MainActivity instance,
      AppUpdateManager appUpdateManager) {
    instance.appUpdateManager = appUpdateManager;
  }
}
