/*
 * Registers TournamentListViewModel with Hilt's view-model lookup in two maps keyed by its class.
 * KeyModule puts the class in the key set, and BindsModule maps the same key to its assisted
 * factory.
 */
package dk.tv2.sport.ui.section.tournamentList;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelAssistedMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TournamentListViewModel_HiltModules {
  private TournamentListViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(TournamentListViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is constant, so only the entry's key matters.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TournamentListViewModel.class)
    @HiltViewModelAssistedMap
    public abstract Object bind(TournamentListViewModel.Companion.TournamentListViewModelFactory factory);
  }
}
