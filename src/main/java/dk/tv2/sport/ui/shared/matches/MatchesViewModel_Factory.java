/*
 * Builds a MatchesViewModel from a caller-supplied urn plus a PageResolverApi and an SSEClient
 * drawn from providers. get asks both providers for values on every call, so whether instances are
 * shared depends on how those providers are scoped.
 */
package dk.tv2.sport.ui.shared.matches;

import dagger.internal.Provider;

import dk.tv2.android.core.sharedsport.domain.network.sse.SSEClient;
import dk.tv2.sport.domain.network.api.PageResolverApi;

public final class MatchesViewModel_Factory {
  private final Provider<PageResolverApi> pagesApiProvider;

  private final Provider<SSEClient> sseClientProvider;

  private MatchesViewModel_Factory(Provider<PageResolverApi> pagesApiProvider,
      Provider<SSEClient> sseClientProvider) {
    this.pagesApiProvider = pagesApiProvider;
    this.sseClientProvider = sseClientProvider;
  }

  public MatchesViewModel get(String urn) {
    return newInstance(urn, pagesApiProvider.get(), sseClientProvider.get());
  }

  public static MatchesViewModel_Factory create(Provider<PageResolverApi> pagesApiProvider,
      Provider<SSEClient> sseClientProvider) {
    return new MatchesViewModel_Factory(pagesApiProvider, sseClientProvider);
  }

  /**
   * Builds the view model directly from ready instances, without providers; the arguments are
   * passed in the constructor's order.
   */
  public static MatchesViewModel newInstance(String urn, PageResolverApi pagesApi,
      SSEClient sseClient) {
    return new MatchesViewModel(urn, pagesApi, sseClient);
  }
}
