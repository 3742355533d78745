/*
 * Registers StandingViewItemViewModel in Hilt's view-model maps under a lazy class key.
 * BindsModule maps the key to the assisted factory in the assisted map, because a URN is needed at
 * creation. KeyModule adds the same key to the key set with a constant true, which only marks the
 * class as present.
 */
package dk.tv2.sport.ui.teamsport.standing;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelAssistedMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class StandingViewItemViewModel_HiltModules {
  private StandingViewItemViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(StandingViewItemViewModel.class)
    @HiltViewModelAssistedMap
    public abstract Object bind(StandingViewItemViewModel.Companion.StandingViewItemViewModelFactory factory);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(StandingViewItemViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
