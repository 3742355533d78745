/*
 * Registers TournamentViewmodel with Hilt's view model maps through two Dagger modules:
 * BindsModule puts the view model into the ViewModel binding map, and KeyModule adds its class to
 * the key set.
 */
package dk.tv2.sport.ui.tournament;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TournamentViewmodel_HiltModules {
  private TournamentViewmodel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TournamentViewmodel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(TournamentViewmodel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(TournamentViewmodel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value is only a marker; the class key on the map entry is what records the view model.
      return true;
    }
  }
}
