/*
 * Builds EditorialTabViewModel from a urn and two dependencies, a PageResolverApi and a
 * SportResolveBridge, each held as a provider. get reads both on each call and passes them with
 * the urn to newInstance.
 */
package dk.tv2.sport.ui.shared.editorial;

import dagger.internal.Provider;

import dk.tv2.android.core.sharedsport.ui.resolver.SportResolveBridge;
import dk.tv2.sport.domain.network.api.PageResolverApi;

public final class EditorialTabViewModel_Factory {
  private final Provider<PageResolverApi> pagesApiProvider;

  private final Provider<SportResolveBridge> sportResolveBridgeProvider;

  private EditorialTabViewModel_Factory(Provider<PageResolverApi> pagesApiProvider,
      Provider<SportResolveBridge> sportResolveBridgeProvider) {
    this.pagesApiProvider = pagesApiProvider;
    this.sportResolveBridgeProvider = sportResolveBridgeProvider;
  }

  /**
   * The providers are read in constructor order on every call, and none of the results are kept. A
   * null urn is passed on unchanged.
   */
  public EditorialTabViewModel get(String urn) {
    return newInstance(urn, pagesApiProvider.get(), sportResolveBridgeProvider.get());
  }

  public static EditorialTabViewModel_Factory create(Provider<PageResolverApi> pagesApiProvider,
      Provider<SportResolveBridge> sportResolveBridgeProvider) {
    return new EditorialTabViewModel_Factory(pagesApiProvider, sportResolveBridgeProvider);
  }

  /**
   * Takes ready values rather than providers, so the view model can be built without any provider.
   */
  public static EditorialTabViewModel newInstance(String urn, PageResolverApi pagesApi,
      SportResolveBridge sportResolveBridge) {
    return new EditorialTabViewModel(urn, pagesApi, sportResolveBridge);
  }
}
