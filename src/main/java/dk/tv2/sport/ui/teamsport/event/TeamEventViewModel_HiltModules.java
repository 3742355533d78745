/*
 * Registers TeamEventViewModel with Hilt. BindsModule maps its class key to the injected view
 * model in the plain view model map. KeyModule adds that class key, with the value true, to the
 * key set.
 */
package dk.tv2.sport.ui.teamsport.event;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TeamEventViewModel_HiltModules {
  private TeamEventViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(TeamEventViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(TeamEventViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(TeamEventViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
