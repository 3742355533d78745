/*
 * Builds a ResultListViewViewModel from a caller-supplied list of matches and an SSEClient taken
 * from a provider. create stores the provider once. get resolves it again on each call and passes
 * both values to newInstance, the single place the constructor is called.
 */
package dk.tv2.sport.ui.shared.resultlist;

import dagger.internal.Provider;

import dk.tv2.android.core.sharedsport.domain.entity.SportViewItem;
import dk.tv2.android.core.sharedsport.domain.network.sse.SSEClient;

import kotlinx.collections.immutable.PersistentList;

public final class ResultListViewViewModel_Factory {
  private final Provider<SSEClient> sseClientProvider;

  private ResultListViewViewModel_Factory(Provider<SSEClient> sseClientProvider) {
    this.sseClientProvider = sseClientProvider;
  }

  /**
   * The wildcard type lets the caller pass a list of any SportViewItem subtype.
   */
  public ResultListViewViewModel get(PersistentList<? extends SportViewItem> matches) {
    return newInstance(matches, sseClientProvider.get());
  }

  public static ResultListViewViewModel_Factory create(Provider<SSEClient> sseClientProvider) {
    return new ResultListViewViewModel_Factory(sseClientProvider);
  }

  public static ResultListViewViewModel newInstance(PersistentList<? extends SportViewItem> matches,
      SSEClient sseClient) {
    return new ResultListViewViewModel(matches, sseClient);
  }
}
