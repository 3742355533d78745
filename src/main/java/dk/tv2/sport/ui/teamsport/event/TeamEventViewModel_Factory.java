/*
 * Creates TeamEventViewModel instances for Hilt from four providers: the event API, the core and
 * sport resolve bridges, and the SSE client. Here get takes no runtime argument, unlike the
 * urn-based factories in this package. That is why this class implements Factory directly and
 * takes every dependency from the graph.
 */
package dk.tv2.sport.ui.teamsport.event;

import dagger.internal.Factory;
import dagger.internal.Provider;

import dk.tv2.android.core.editorial.ui.resolver.CoreResolveBridge;
import dk.tv2.android.core.sharedsport.domain.network.sse.SSEClient;
import dk.tv2.android.core.sharedsport.ui.resolver.SportResolveBridge;
import dk.tv2.sport.domain.network.api.EventApi;

public final class TeamEventViewModel_Factory implements Factory<TeamEventViewModel> {
  private final Provider<EventApi> eventApiProvider;

  private final Provider<CoreResolveBridge> coreResolveBridgeProvider;

  private final Provider<SportResolveBridge> sportResolveBridgeProvider;

  private final Provider<SSEClient> sseClientProvider;

  private TeamEventViewModel_Factory(Provider<EventApi> eventApiProvider,
      Provider<CoreResolveBridge> coreResolveBridgeProvider,
      Provider<SportResolveBridge> sportResolveBridgeProvider,
      Provider<SSEClient> sseClientProvider) {
    this.eventApiProvider = eventApiProvider;
    this.coreResolveBridgeProvider = coreResolveBridgeProvider;
    this.sportResolveBridgeProvider = sportResolveBridgeProvider;
    this.sseClientProvider = sseClientProvider;
  }

  @Override
  public TeamEventViewModel get() {
    // Each call pulls one value from each of the four providers and passes them by position. The
    // order must therefore match the TeamEventViewModel constructor, because newInstance forwards
    // the values unchanged.
    return newInstance(eventApiProvider.get(), coreResolveBridgeProvider.get(), sportResolveBridgeProvider.get(), sseClientProvider.get());
  }

  /**
   * Only stores the providers; no dependency is resolved until get runs.
   */
  public static TeamEventViewModel_Factory create(Provider<EventApi> eventApiProvider,
      Provider<CoreResolveBridge> coreResolveBridgeProvider,
      Provider<SportResolveBridge> sportResolveBridgeProvider,
      Provider<SSEClient> sseClientProvider) {
    return new TeamEventViewModel_Factory(eventApiProvider, coreResolveBridgeProvider, sportResolveBridgeProvider, sseClientProvider);
  }

  /**
   * Builds the view model with dependencies supplied explicitly, bypassing the providers.
   */
  public static TeamEventViewModel newInstance(EventApi eventApi,
      CoreResolveBridge coreResolveBridge, SportResolveBridge sportResolveBridge,
      SSEClient sseClient) {
    return new TeamEventViewModel(eventApi, coreResolveBridge, sportResolveBridge, sseClient);
  }
}
