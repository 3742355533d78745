/*
 * Creates CyclingEventViewModel instances with no caller-supplied arguments, pulling all six
 * dependencies from providers. Unlike the checkpoints and classification factories, it implements
 * Factory<CyclingEventViewModel> directly, so the view model itself can be bound. get resolves
 * each provider and passes the results to newInstance, which calls the constructor. create is the
 * only entry point because the constructor is private.
 */
package dk.tv2.sport.ui.cycling.event;

import dagger.internal.Factory;
import dagger.internal.Provider;

import dk.tv2.android.core.common.playstore.MarketplaceUtils;
import dk.tv2.android.core.editorial.ui.resolver.CoreResolveBridge;
import dk.tv2.android.core.sharedsport.domain.network.sse.SSEClient;
import dk.tv2.sport.domain.network.api.EventApi;
import dk.tv2.sport.domain.network.api.PageResolverApi;
import dk.tv2.sport.domain.network.api.TournamentApi;

public final class CyclingEventViewModel_Factory implements Factory<CyclingEventViewModel> {
  private final Provider<EventApi> eventApiProvider;

  private final Provider<TournamentApi> tournamentApiProvider;

  private final Provider<PageResolverApi> pagesApiProvider;

  private final Provider<CoreResolveBridge> coreResolveBridgeProvider;

  private final Provider<MarketplaceUtils> marketplaceUtilsProvider;

  private final Provider<SSEClient> sseClientProvider;

  /**
   * Only stores the providers; nothing is resolved until get is called.
   */
  private CyclingEventViewModel_Factory(Provider<EventApi> eventApiProvider,
      Provider<TournamentApi> tournamentApiProvider, Provider<PageResolverApi> pagesApiProvider,
      Provider<CoreResolveBridge> coreResolveBridgeProvider,
      Provider<MarketplaceUtils> marketplaceUtilsProvider,
      Provider<SSEClient> sseClientProvider) {
    this.eventApiProvider = eventApiProvider;
    this.tournamentApiProvider = tournamentApiProvider;
    this.pagesApiProvider = pagesApiProvider;
    this.coreResolveBridgeProvider = coreResolveBridgeProvider;
    this.marketplaceUtilsProvider = marketplaceUtilsProvider;
    this.sseClientProvider = sseClientProvider;
  }

  @Override
  public CyclingEventViewModel get() {
    // Every call resolves all six providers afresh, so whether two view models share an EventApi,
    // SSEClient or other dependency depends on how those providers are scoped. The argument order
    // must match the constructor's parameter order.
    return newInstance(eventApiProvider.get(), tournamentApiProvider.get(), pagesApiProvider.get(), coreResolveBridgeProvider.get(), marketplaceUtilsProvider.get(), sseClientProvider.get());
  }

  public static CyclingEventViewModel_Factory create(Provider<EventApi> eventApiProvider,
      Provider<TournamentApi> tournamentApiProvider, Provider<PageResolverApi> pagesApiProvider,
      Provider<CoreResolveBridge> coreResolveBridgeProvider,
      Provider<MarketplaceUtils> marketplaceUtilsProvider,
      Provider<SSEClient> sseClientProvider) {
    return new CyclingEventViewModel_Factory(eventApiProvider, tournamentApiProvider, pagesApiProvider, coreResolveBridgeProvider, marketplaceUtilsProvider, sseClientProvider);
  }

  /**
   * Lets callers that already hold the dependencies build a view model without providers; the
   * parameter order mirrors the constructor.
   */
  public static CyclingEventViewModel newInstance(EventApi eventApi,
      TournamentApi tournamentApi, PageResolverApi pagesApi, CoreResolveBridge coreResolveBridge,
      MarketplaceUtils marketplaceUtils, SSEClient sseClient) {
    return new CyclingEventViewModel(eventApi, tournamentApi, pagesApi, coreResolveBridge, marketplaceUtils, sseClient);
  }
}
