/*
 * Builds CheckpointsViewModel instances from a caller-supplied checkpoints URN plus a
 * PageResolverApi and an SSEClient taken from providers. get resolves both providers on every call
 * and hands all three values to newInstance, which calls the constructor. The constructor is
 * private, so create is the only way to obtain a factory.
 */
package dk.tv2.sport.ui.cycling.checkpoints;

import dagger.internal.Provider;

import dk.tv2.android.core.sharedsport.domain.network.sse.SSEClient;
import dk.tv2.sport.domain.network.api.PageResolverApi;

public final class CheckpointsViewModel_Factory {
  private final Provider<PageResolverApi> pagesApiProvider;

  private final Provider<SSEClient> sseClientProvider;

  private CheckpointsViewModel_Factory(Provider<PageResolverApi> pagesApiProvider,
      Provider<SSEClient> sseClientProvider) {
    this.pagesApiProvider = pagesApiProvider;
    this.sseClientProvider = sseClientProvider;
  }

  public CheckpointsViewModel get(String checkpointsUrn) {
    // Providers are read on each call, so their scoping decides whether view models share these
    // dependencies.
    return newInstance(checkpointsUrn, pagesApiProvider.get(), sseClientProvider.get());
  }

  public static CheckpointsViewModel_Factory create(Provider<PageResolverApi> pagesApiProvider,
      Provider<SSEClient> sseClientProvider) {
    return new CheckpointsViewModel_Factory(pagesApiProvider, sseClientProvider);
  }

  public static CheckpointsViewModel newInstance(String checkpointsUrn,
      PageResolverApi pagesApi, SSEClient sseClient) {
    return new CheckpointsViewModel(checkpointsUrn, pagesApi, sseClient);
  }
}
