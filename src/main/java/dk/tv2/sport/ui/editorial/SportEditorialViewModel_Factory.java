/*
 * Builds SportEditorialViewModel from three values known only at the call site plus six injected
 * services. create captures the providers, and they are held for the factory's life. Each get call
 * reads one value from every provider and forwards all nine arguments to newInstance, which calls
 * the constructor. Because get takes arguments, this class does not implement Factory; the
 * companion factory Impl calls it instead.
 */
package dk.tv2.sport.ui.editorial;

import dagger.internal.Provider;

import dk.tv2.android.core.common.network.AppEnvironment;
import dk.tv2.android.core.common.playstore.MarketplaceUtils;
import dk.tv2.android.core.editorial.ui.resolver.CoreResolveBridge;
import dk.tv2.android.core.editorial.ui.resolver.EditorialResolvableType;
import dk.tv2.android.core.login.domain.usecase.LoginUseCase;
import dk.tv2.android.core.sharedsport.ui.resolver.SportResolveBridge;
import dk.tv2.sport.domain.network.api.SportFrontPageApi;

public final class SportEditorialViewModel_Factory {
  /**
   * Six providers, one for each injected constructor dependency, stored in constructor order.
   */
  private final Provider<AppEnvironment> appEnvironmentProvider;

  private final Provider<SportFrontPageApi> sportFrontPageApiProvider;

  private final Provider<CoreResolveBridge> coreResolveBridgeProvider;

  private final Provider<SportResolveBridge> sportResolveBridgeProvider;

  private final Provider<MarketplaceUtils> marketplaceUtilsProvider;

  private final Provider<LoginUseCase> loginUseCaseProvider;

  private SportEditorialViewModel_Factory(Provider<AppEnvironment> appEnvironmentProvider,
      Provider<SportFrontPageApi> sportFrontPageApiProvider,
      Provider<CoreResolveBridge> coreResolveBridgeProvider,
      Provider<SportResolveBridge> sportResolveBridgeProvider,
      Provider<MarketplaceUtils> marketplaceUtilsProvider,
      Provider<LoginUseCase> loginUseCaseProvider) {
    this.appEnvironmentProvider = appEnvironmentProvider;
    this.sportFrontPageApiProvider = sportFrontPageApiProvider;
    this.coreResolveBridgeProvider = coreResolveBridgeProvider;
    this.sportResolveBridgeProvider = sportResolveBridgeProvider;
    this.marketplaceUtilsProvider = marketplaceUtilsProvider;
    this.loginUseCaseProvider = loginUseCaseProvider;
  }

  /**
   * type, resolvableType and urn are not checked here; they reach the constructor as given.
   */
  public SportEditorialViewModel get(SportEditorialType type,
      EditorialResolvableType resolvableType, String urn) {
    // Java evaluates the arguments left to right, so the providers are asked in this order; if one
    // throws, the later providers are never called and no view model is built.
    return newInstance(type, resolvableType, urn, appEnvironmentProvider.get(), sportFrontPageApiProvider.get(), coreResolveBridgeProvider.get(), sportResolveBridgeProvider.get(), marketplaceUtilsProvider.get(), loginUseCaseProvider.get());
  }

  /**
   * The constructor is private, so this is the only way to build the factory.
   */
  public static SportEditorialViewModel_Factory create(
      Provider<AppEnvironment> appEnvironmentProvider,
      Provider<SportFrontPageApi> sportFrontPageApiProvider,
      Provider<CoreResolveBridge> coreResolveBridgeProvider,
      Provider<SportResolveBridge> sportResolveBridgeProvider,
      Provider<MarketplaceUtils> marketplaceUtilsProvider,
      Provider<LoginUseCase> loginUseCaseProvider) {
    return new SportEditorialViewModel_Factory(appEnvironmentProvider, sportFrontPageApiProvider, coreResolveBridgeProvider, sportResolveBridgeProvider, marketplaceUtilsProvider, loginUseCaseProvider);
  }

  /**
   * Argument order must match SportEditorialViewModel's constructor: first the three run-time
   * values, then the six services.
   */
  public static SportEditorialViewModel newInstance(SportEditorialType type,
      EditorialResolvableType resolvableType, String urn, AppEnvironment appEnvironment,
      SportFrontPageApi sportFrontPageApi, CoreResolveBridge coreResolveBridge,
      SportResolveBridge sportResolveBridge, MarketplaceUtils marketplaceUtils,
      LoginUseCase loginUseCase) {
    return new SportEditorialViewModel(type, resolvableType, urn, appEnvironment, sportFrontPageApi, coreResolveBridge, sportResolveBridge, marketplaceUtils, loginUseCase);
  }
}
