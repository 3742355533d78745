/*
 * Registers MatchPosterViewModel with Hilt under a lazy class key. BindsModule maps the key
 * directly to the view model in the plain view-model map, since it takes no runtime argument.
 * KeyModule adds the key to the key set with a constant true.
 */
package dk.tv2.sport.ui.teamsport.matchPoster;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MatchPosterViewModel_HiltModules {
  private MatchPosterViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MatchPosterViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(MatchPosterViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MatchPosterViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
