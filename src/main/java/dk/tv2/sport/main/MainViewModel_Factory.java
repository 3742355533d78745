/*
 * Builds MainViewModel instances from four providers: the core and sport resolve bridges, the
 * login use case and the app-update manager. create stores the providers without resolving them.
 * Each get call resolves all four in constructor order and passes them to newInstance, which calls
 * the constructor. Callers that already hold the four arguments can call newInstance directly.
 */
package dk.tv2.sport.main;

import com.google.android.play.core.appupdate.AppUpdateManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

import dk.tv2.android.core.editorial.ui.resolver.CoreResolveBridge;
import dk.tv2.android.core.login.domain.usecase.LoginUseCase;
import dk.tv2.android.core.sharedsport.ui.resolver.SportResolveBridge;

public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<CoreResolveBridge> resolveBridgeProvider;

  private final Provider<SportResolveBridge> sportResolveBridgeProvider;

  private final Provider<LoginUseCase> loginUseCaseProvider;

  private final Provider<AppUpdateManager> appUpdateManagerProvider;

  private MainViewModel_Factory(Provider<CoreResolveBridge> resolveBridgeProvider,
      Provider<SportResolveBridge> sportResolveBridgeProvider,
      Provider<LoginUseCase> loginUseCaseProvider,
      Provider<AppUpdateManager> appUpdateManagerProvider) {
    this.resolveBridgeProvider = resolveBridgeProvider;
    this.sportResolveBridgeProvider = sportResolveBridgeProvider;
    this.loginUseCaseProvider = loginUseCaseProvider;
    this.appUpdateManagerProvider = appUpdateManagerProvider;
  }

  @Override
  public MainViewModel get() {
    // Provider values are read at call time rather than at construction, so each get uses whatever
    // the providers return at that moment.
    return newInstance(resolveBridgeProvider.get(), sportResolveBridgeProvider.get(), loginUseCaseProvider.get(), appUpdateManagerProvider.get());
  }

  public static MainViewModel_Factory create(
      Provider<CoreResolveBridge> resolveBridgeProvider,
      Provider<SportResolveBridge> sportResolveBridgeProvider,
      Provider<LoginUseCase> loginUseCaseProvider,
      Provider<AppUpdateManager> appUpdateManagerProvider) {
    return new MainViewModel_Factory(resolveBridgeProvider, sportResolveBridgeProvider, loginUseCaseProvider, appUpdateManagerProvider);
  }

  /**
   * Keeps the MainViewModel constructor call in one place; the argument order must match that
   * constructor.
   */
  public static MainViewModel newInstance(CoreResolveBridge resolveBridge,
      SportResolveBridge sportResolveBridge, LoginUseCase loginUseCase,
      AppUpdateManager appUpdateManager) {
    return new MainViewModel(resolveBridge, sportResolveBridge, loginUseCase, appUpdateManager);
  }
}
