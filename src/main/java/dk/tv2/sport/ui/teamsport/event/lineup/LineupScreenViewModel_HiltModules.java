/*
 * Registers LineupScreenViewModel in Hilt's view-model maps under a lazy class key. BindsModule
 * puts the assisted factory in the assisted map rather than a view model, because a URN is needed
 * at creation. KeyModule adds the same key to the key set with a constant true, which only marks
 * the class as present.
 */
package dk.tv2.sport.ui.teamsport.event.lineup;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelAssistedMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LineupScreenViewModel_HiltModules {
  private LineupScreenViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LineupScreenViewModel.class)
    @HiltViewModelAssistedMap
    public abstract Object bind(
        LineupScreenViewModel.Companion.LineupScreenViewModelFactory factory);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LineupScreenViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
