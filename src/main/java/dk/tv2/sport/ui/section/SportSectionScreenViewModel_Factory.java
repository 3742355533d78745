/*
 * Builds SportSectionScreenViewModel from a caller-given urn plus four dependencies held as
 * providers. get reads each provider once per call, in constructor order, and passes the values
 * with the urn to newInstance, which calls the constructor.
 */
package dk.tv2.sport.ui.section;

import dagger.internal.Provider;

import dk.tv2.android.core.common.playstore.MarketplaceUtils;
import dk.tv2.android.core.editorial.ui.resolver.CoreResolveBridge;
import dk.tv2.android.core.sharedsport.domain.network.api.UllrSectionApi;
import dk.tv2.android.core.sharedsport.ui.resolver.SportResolveBridge;

public final class SportSectionScreenViewModel_Factory {
  private final Provider<UllrSectionApi> ullrSectionApiProvider;

  private final Provider<CoreResolveBridge> coreResolveBridgeProvider;

  private final Provider<SportResolveBridge> sportResolveBridgeProvider;

  private final Provider<MarketplaceUtils> marketplaceUtilsProvider;

  /**
   * The constructor is private, so instances come only from create, which stores the four
   * providers as given.
   */
  private SportSectionScreenViewModel_Factory(Provider<UllrSectionApi> ullrSectionApiProvider,
      Provider<CoreResolveBridge> coreResolveBridgeProvider,
      Provider<SportResolveBridge> sportResolveBridgeProvider,
      Provider<MarketplaceUtils> marketplaceUtilsProvider) {
    this.ullrSectionApiProvider = ullrSectionApiProvider;
    this.coreResolveBridgeProvider = coreResolveBridgeProvider;
    this.sportResolveBridgeProvider = sportResolveBridgeProvider;
    this.marketplaceUtilsProvider = marketplaceUtilsProvider;
  }

  /**
   * Nothing is cached here: each call asks all four providers again, so whether dependencies are
   * shared depends on how each provider is scoped. A null urn is passed on as is.
   */
  public SportSectionScreenViewModel get(String urn) {
    return newInstance(urn, ullrSectionApiProvider.get(), coreResolveBridgeProvider.get(), sportResolveBridgeProvider.get(), marketplaceUtilsProvider.get());
  }

  public static SportSectionScreenViewModel_Factory create(
      Provider<UllrSectionApi> ullrSectionApiProvider,
      Provider<CoreResolveBridge> coreResolveBridgeProvider,
      Provider<SportResolveBridge> sportResolveBridgeProvider,
      Provider<MarketplaceUtils> marketplaceUtilsProvider) {
    return new SportSectionScreenViewModel_Factory(ullrSectionApiProvider, coreResolveBridgeProvider, sportResolveBridgeProvider, marketplaceUtilsProvider);
  }

  /**
   * Takes ready values instead of providers, so it can build the view model without any provider
   * set up.
   */
  public static SportSectionScreenViewModel newInstance(String urn,
      UllrSectionApi ullrSectionApi, CoreResolveBridge coreResolveBridge,
      SportResolveBridge sportResolveBridge, MarketplaceUtils marketplaceUtils) {
    return new SportSectionScreenViewModel(urn, ullrSectionApi, coreResolveBridge, sportResolveBridge, marketplaceUtils);
  }
}
