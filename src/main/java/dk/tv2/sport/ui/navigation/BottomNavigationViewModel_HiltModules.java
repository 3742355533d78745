/*
 * Registers BottomNavigationViewModel in Hilt's view model maps under a lazy class key. KeyModule
 * adds the key to the key set with a true value. BindsModule maps the same key to the injected
 * BottomNavigationViewModel, typed as a ViewModel.
 */
package dk.tv2.sport.ui.navigation;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BottomNavigationViewModel_HiltModules {
  private BottomNavigationViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(BottomNavigationViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(BottomNavigationViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(BottomNavigationViewModel vm);
  }
}
