/*
 * Builds CyclingEventsViewModel instances that need both injected dependencies and a urn known
 * only at call time. The instance holds providers for the page resolver API and the SSE client;
 * get(urn) fetches one of each and combines them with the urn in newInstance, which calls the
 * constructor.
 */
package dk.tv2.sport.ui.tournament.cyclingEvents;

import dagger.internal.Provider;

import dk.tv2.android.core.sharedsport.domain.network.sse.SSEClient;
import dk.tv2.sport.domain.network.api.PageResolverApi;

public final class CyclingEventsViewModel_Factory {
  private final Provider<PageResolverApi> pagesApiProvider;

  private final Provider<SSEClient> sseClientProvider;

  private CyclingEventsViewModel_Factory(Provider<PageResolverApi> pagesApiProvider,
      Provider<SSEClient> sseClientProvider) {
    this.pagesApiProvider = pagesApiProvider;
    this.sseClientProvider = sseClientProvider;
  }

  /**
   * Both providers are asked on each call, so every view model gets whatever instances they return
   * at that moment.
   */
  public CyclingEventsViewModel get(String urn) {
    return newInstance(urn, pagesApiProvider.get(), sseClientProvider.get());
  }

  public static CyclingEventsViewModel_Factory create(Provider<PageResolverApi> pagesApiProvider,
      Provider<SSEClient> sseClientProvider) {
    return new CyclingEventsViewModel_Factory(pagesApiProvider, sseClientProvider);
  }

  /**
   * Argument order matters: urn first, then the API, then the SSE client, matching the
   * constructor.
   */
  public static CyclingEventsViewModel newInstance(String urn, PageResolverApi pagesApi,
      SSEClient sseClient) {
    return new CyclingEventsViewModel(urn, pagesApi, sseClient);
  }
}
