/*
 * Registers BroadcastScheduleViewModel in Hilt's view model map in two parts. BindsModule maps the
 * view model class to its instance typed as ViewModel. KeyModule adds the same class key to the
 * key set with the value true. Both parts use a lazy class key, so the key is identified by class
 * name.
 */
package dk.tv2.sport.broadcastschedule;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BroadcastScheduleViewModel_HiltModules {
  /**
   * The private constructor keeps outside code from instantiating the class, which only groups the
   * two nested modules.
   */
  private BroadcastScheduleViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(BroadcastScheduleViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(BroadcastScheduleViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(BroadcastScheduleViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The constant true only marks that the key is present; the map key carries the real
      // information.
      return true;
    }
  }
}
