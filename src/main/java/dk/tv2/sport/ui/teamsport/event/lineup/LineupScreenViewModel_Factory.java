/*
 * Builds LineupScreenViewModel instances from an event URN supplied at call time, plus a
 * PageResolverApi and an SSEClient drawn from injected providers. It does not implement Factory
 * because it has no argument-free get. The companion factory adapter calls get(eventUrn) instead.
 */
package dk.tv2.sport.ui.teamsport.event.lineup;

import dagger.internal.Provider;

import dk.tv2.android.core.sharedsport.domain.network.sse.SSEClient;
import dk.tv2.sport.domain.network.api.PageResolverApi;

public final class LineupScreenViewModel_Factory {
  private final Provider<PageResolverApi> pagesApiProvider;

  private final Provider<SSEClient> sseClientProvider;

  private LineupScreenViewModel_Factory(Provider<PageResolverApi> pagesApiProvider,
      Provider<SSEClient> sseClientProvider) {
    this.pagesApiProvider = pagesApiProvider;
    this.sseClientProvider = sseClientProvider;
  }

  public LineupScreenViewModel get(String eventUrn) {
    // Both providers are queried on each call, the API first and then the client, before the
    // constructor runs.
    return newInstance(eventUrn, pagesApiProvider.get(), sseClientProvider.get());
  }

  public static LineupScreenViewModel_Factory create(Provider<PageResolverApi> pagesApiProvider,
      Provider<SSEClient> sseClientProvider) {
    return new LineupScreenViewModel_Factory(pagesApiProvider, sseClientProvider);
  }

  /**
   * Takes dependencies that are already resolved and bypasses the providers entirely.
   */
  public static LineupScreenViewModel newInstance(String eventUrn, PageResolverApi pagesApi,
      SSEClient sseClient) {
    return new LineupScreenViewModel(eventUrn, pagesApi, sseClient);
  }
}
