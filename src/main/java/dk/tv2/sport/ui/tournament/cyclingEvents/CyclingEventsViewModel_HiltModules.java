/*
 * Registers CyclingEventsViewModel with Hilt through two Dagger modules. BindsModule binds the
 * assisted factory, not the view model, into the assisted map, since the view model needs a urn at
 * creation; KeyModule marks the class in Hilt's view model key set.
 */
package dk.tv2.sport.ui.tournament.cyclingEvents;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelAssistedMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CyclingEventsViewModel_HiltModules {
  private CyclingEventsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CyclingEventsViewModel.class)
    @HiltViewModelAssistedMap
    public abstract Object bind(
        CyclingEventsViewModel.Companion.CyclingEventsViewModelFactory factory);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CyclingEventsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Marker value only; the class key on the entry is what counts.
      return true;
    }
  }
}
