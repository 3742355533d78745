/*
 * Builds an OverViewViewModel from a caller-supplied urn plus four dependencies drawn from
 * providers. The static create method fixes the four providers once. get then resolves all four on
 * each call and hands them, in constructor order, to newInstance, which is the only place the
 * constructor is invoked.
 */
package dk.tv2.sport.ui.shared.overview;

import dagger.internal.Provider;

import dk.tv2.android.core.common.playstore.MarketplaceUtils;
import dk.tv2.android.core.editorial.ui.resolver.CoreResolveBridge;
import dk.tv2.android.core.sharedsport.ui.resolver.SportResolveBridge;
import dk.tv2.sport.domain.network.api.PageResolverApi;

public final class OverViewViewModel_Factory {
  /**
   * The fields hold providers rather than instances, so each dependency is resolved only when a
   * view model is built in get.
   */
  private final Provider<PageResolverApi> pagesApiProvider;

  private final Provider<CoreResolveBridge> coreResolveBridgeProvider;

  private final Provider<SportResolveBridge> sportResolveBridgeProvider;

  private final Provider<MarketplaceUtils> marketplaceUtilsProvider;

  private OverViewViewModel_Factory(Provider<PageResolverApi> pagesApiProvider,
      Provider<CoreResolveBridge> coreResolveBridgeProvider,
      Provider<SportResolveBridge> sportResolveBridgeProvider,
      Provider<MarketplaceUtils> marketplaceUtilsProvider) {
    this.pagesApiProvider = pagesApiProvider;
    this.coreResolveBridgeProvider = coreResolveBridgeProvider;
    this.sportResolveBridgeProvider = sportResolveBridgeProvider;
    this.marketplaceUtilsProvider = marketplaceUtilsProvider;
  }

  public OverViewViewModel get(String urn) {
    // The providers are called left to right in argument order: pagesApi, coreResolveBridge,
    // sportResolveBridge, then marketplaceUtils. If one throws, no view model is created and the
    // later providers are not queried.
    return newInstance(urn, pagesApiProvider.get(), coreResolveBridgeProvider.get(), sportResolveBridgeProvider.get(), marketplaceUtilsProvider.get());
  }

  public static OverViewViewModel_Factory create(Provider<PageResolverApi> pagesApiProvider,
      Provider<CoreResolveBridge> coreResolveBridgeProvider,
      Provider<SportResolveBridge> sportResolveBridgeProvider,
      Provider<MarketplaceUtils> marketplaceUtilsProvider) {
    return new OverViewViewModel_Factory(pagesApiProvider, coreResolveBridgeProvider, sportResolveBridgeProvider, marketplaceUtilsProvider);
  }

  /**
   * Builds the view model directly from ready instances; the argument order must match the
   * OverViewViewModel constructor.
   */
  public static OverViewViewModel newInstance(String urn, PageResolverApi pagesApi,
      CoreResolveBridge coreResolveBridge, SportResolveBridge sportResolveBridge,
      MarketplaceUtils marketplaceUtils) {
    return new OverViewViewModel(urn, pagesApi, coreResolveBridge, sportResolveBridge, marketplaceUtils);
  }
}
