/*
 * Builds StatisticViewModel instances, taking the urn from the caller and the page resolver API
 * and SSE client from Dagger providers.
 */
package dk.tv2.sport.ui.shared.statistic;

import dagger.internal.Provider;

import dk.tv2.android.core.sharedsport.domain.network.sse.SSEClient;
import dk.tv2.sport.domain.network.api.PageResolverApi;

public final class StatisticViewModel_Factory {
  private final Provider<PageResolverApi> pagesApiProvider;

  private final Provider<SSEClient> sseClientProvider;

  private StatisticViewModel_Factory(Provider<PageResolverApi> pagesApiProvider,
      Provider<SSEClient> sseClientProvider) {
    this.pagesApiProvider = pagesApiProvider;
    this.sseClientProvider = sseClientProvider;
  }

  public StatisticViewModel get(String urn) {
    // Both providers are queried on every call. Whether repeated calls share the same API and
    // client objects depends on how those bindings are scoped.
    return newInstance(urn, pagesApiProvider.get(), sseClientProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get runs.
   */
  public static StatisticViewModel_Factory create(Provider<PageResolverApi> pagesApiProvider,
      Provider<SSEClient> sseClientProvider) {
    return new StatisticViewModel_Factory(pagesApiProvider, sseClientProvider);
  }

  /**
   * Calls the constructor directly with explicit dependencies and skips the providers.
   */
  public static StatisticViewModel newInstance(String urn, PageResolverApi pagesApi,
      SSEClient sseClient) {
    return new StatisticViewModel(urn, pagesApi, sseClient);
  }
}
