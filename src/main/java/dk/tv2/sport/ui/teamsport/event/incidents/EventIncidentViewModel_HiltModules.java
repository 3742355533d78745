/*
 * Registers EventIncidentViewModel with Hilt's view model maps. BindsModule places the assisted
 * factory in the assisted map, keyed by the view model class. KeyModule adds the same class key,
 * with the value true, to the key set.
 */
package dk.tv2.sport.ui.teamsport.event.incidents;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelAssistedMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EventIncidentViewModel_HiltModules {
  private EventIncidentViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(EventIncidentViewModel.class)
    @HiltViewModelAssistedMap
    public abstract Object bind(
        EventIncidentViewModel.Companion.EventIncidentViewModelFactory factory);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(EventIncidentViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
