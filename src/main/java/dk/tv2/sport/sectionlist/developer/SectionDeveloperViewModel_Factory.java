/*
 * Builds SectionDeveloperViewModel instances from three providers: a SavedStateHandle, the core
 * resolve bridge and the resolve repository. create stores the providers. Each get resolves them
 * and passes them to newInstance, which calls the constructor.
 */
package dk.tv2.sport.sectionlist.developer;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;
import dagger.internal.Provider;

import dk.tv2.android.core.editorial.domain.repository.resolve.ResolveRepository;
import dk.tv2.android.core.editorial.ui.resolver.CoreResolveBridge;

public final class SectionDeveloperViewModel_Factory implements Factory<SectionDeveloperViewModel> {
  /**
   * The SavedStateHandle carries per-screen saved state, and reading it inside get gives each new
   * view model the handle that is current at that call.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<CoreResolveBridge> resolveBridgeProvider;

  private final Provider<ResolveRepository> resolveRepositoryProvider;

  private SectionDeveloperViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<CoreResolveBridge> resolveBridgeProvider,
      Provider<ResolveRepository> resolveRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.resolveBridgeProvider = resolveBridgeProvider;
    this.resolveRepositoryProvider = resolveRepositoryProvider;
  }

  @Override
  public SectionDeveloperViewModel get() {
    return newInstance(savedStateHandleProvider.get(), resolveBridgeProvider.get(), resolveRepositoryProvider.get());
  }

  public static SectionDeveloperViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<CoreResolveBridge> resolveBridgeProvider,
      Provider<ResolveRepository> resolveRepositoryProvider) {
    return new SectionDeveloperViewModel_Factory(savedStateHandleProvider, resolveBridgeProvider, resolveRepositoryProvider);
  }

  /**
   * Being static, this can build the view model without a factory instance when the three values
   * are already at hand.
   */
  public static SectionDeveloperViewModel newInstance(SavedStateHandle savedStateHandle,
      CoreResolveBridge resolveBridge, ResolveRepository resolveRepository) {
    return new SectionDeveloperViewModel(savedStateHandle, resolveBridge, resolveRepository);
  }
}
