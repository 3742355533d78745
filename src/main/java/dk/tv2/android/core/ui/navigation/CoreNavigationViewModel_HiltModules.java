/*
 * Lets Hilt create CoreNavigationViewModel, which the podcast fragments fetch with
 * activityViewModels, through the view model map and its key set.
 */
package dk.tv2.android.core.ui.navigation;

import androidx.lifecycle.ViewModel;
import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CoreNavigationViewModel_HiltModules {
  private CoreNavigationViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CoreNavigationViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(CoreNavigationViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Without this key entry the factory would not treat the class as one Hilt creates.
     */
    @Provides
    @IntoMap
    @LazyClassKey(CoreNavigationViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
