/*
 * Registers CyclingEventViewModel in Hilt's view model maps under a lazy class key. KeyModule
 * marks the class in the key set. BindsModule binds the view model itself as a ViewModel, so it is
 * injected directly and needs no runtime arguments.
 */
package dk.tv2.sport.ui.cycling.event;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CyclingEventViewModel_HiltModules {
  private CyclingEventViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CyclingEventViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Uses the plain view model map, not the assisted one, because no URN has to be supplied.
     */
    @Binds
    @IntoMap
    @LazyClassKey(CyclingEventViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(
            CyclingEventViewModel viewModel);
  }
}
