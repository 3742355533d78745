/*
 * Registers MatchesViewModel in Hilt's ViewModel maps under a lazy class key. BindsModule puts the
 * assisted MatchesViewModelFactory into the assisted-factory map, so the view model is created
 * through that factory with a urn. KeyModule adds the same key to the key set with the value true.
 */
package dk.tv2.sport.ui.shared.matches;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelAssistedMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MatchesViewModel_HiltModules {
  private MatchesViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MatchesViewModel.class)
    @HiltViewModelAssistedMap
    public abstract Object bind(
        MatchesViewModel.Companion.MatchesViewModelFactory factory);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MatchesViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
