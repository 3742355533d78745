/*
 * Creates ResultListScreenViewModel instances with no caller input. Unlike the urn-based view
 * models, it implements Factory, so its get takes no arguments and pulls an AdRepository, a
 * ResultsApi and an SSEClient from providers. The static create method stores the three providers,
 * and every get resolves them again and passes them to newInstance in constructor order.
 */
package dk.tv2.sport.ui.shared.resultlist;

import dagger.internal.Factory;
import dagger.internal.Provider;

import dk.tv2.android.core.ad.domain.repository.AdRepository;
import dk.tv2.android.core.sharedsport.domain.network.sse.SSEClient;
import dk.tv2.sport.domain.network.api.ResultsApi;

public final class ResultListScreenViewModel_Factory implements Factory<ResultListScreenViewModel> {
  private final Provider<AdRepository> adRepositoryProvider;

  private final Provider<ResultsApi> resultsApiProvider;

  private final Provider<SSEClient> sseClientProvider;

  private ResultListScreenViewModel_Factory(Provider<AdRepository> adRepositoryProvider,
      Provider<ResultsApi> resultsApiProvider, Provider<SSEClient> sseClientProvider) {
    this.adRepositoryProvider = adRepositoryProvider;
    this.resultsApiProvider = resultsApiProvider;
    this.sseClientProvider = sseClientProvider;
  }

  @Override
  public ResultListScreenViewModel get() {
    // The providers are queried in the order adRepository, resultsApi, sseClient. A provider that
    // throws stops construction before the later ones run.
    return newInstance(adRepositoryProvider.get(), resultsApiProvider.get(), sseClientProvider.get());
  }

  public static ResultListScreenViewModel_Factory create(
      Provider<AdRepository> adRepositoryProvider, Provider<ResultsApi> resultsApiProvider,
      Provider<SSEClient> sseClientProvider) {
    return new ResultListScreenViewModel_Factory(adRepositoryProvider, resultsApiProvider, sseClientProvider);
  }

  /**
   * Builds the view model directly from ready instances; the argument order must match the
   * constructor.
   */
  public static ResultListScreenViewModel newInstance(AdRepository adRepository,
      ResultsApi resultsApi, SSEClient sseClient) {
    return new ResultListScreenViewModel(adRepository, resultsApi, sseClient);
  }
}
