/*
 * Adapts the ResultListViewViewModel factory interface to ResultListViewViewModel_Factory. The
 * caller supplies the list of matches, and the delegate adds an SSEClient from its provider. Each
 * static method wraps one new adapter in an InstanceFactory, so that provider yields the same
 * adapter on every get.
 */
package dk.tv2.sport.ui.shared.resultlist;

import dagger.internal.InstanceFactory;

import dk.tv2.android.core.sharedsport.domain.entity.SportViewItem;

import javax.inject.Provider;

import kotlinx.collections.immutable.PersistentList;

public final class ResultListViewViewModel_Companion_ResultListViewViewModelFactory_Impl implements ResultListViewViewModel.Companion.ResultListViewViewModelFactory {
  private final ResultListViewViewModel_Factory delegateFactory;

  ResultListViewViewModel_Companion_ResultListViewViewModelFactory_Impl(
      ResultListViewViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  /**
   * The list reference is passed to the delegate unchanged. Because PersistentList from
   * kotlinx.collections.immutable is persistent, a caller's later additions produce new lists
   * instead of altering the one handed over here.
   */
  @Override
  public ResultListViewViewModel create(
      PersistentList<? extends SportViewItem> matches) {
    return delegateFactory.get(matches);
  }

  public static Provider<ResultListViewViewModel.Companion.ResultListViewViewModelFactory> create(
      ResultListViewViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new ResultListViewViewModel_Companion_ResultListViewViewModelFactory_Impl(delegateFactory));
  }

  /**
   * Builds the same adapter as create, typed as dagger.internal.Provider instead of
   * javax.inject.Provider.
   */
  public static dagger.internal.Provider<ResultListViewViewModel.Companion.ResultListViewViewModelFactory> createFactoryProvider(
      ResultListViewViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new ResultListViewViewModel_Companion_ResultListViewViewModelFactory_Impl(delegateFactory));
  }
}
