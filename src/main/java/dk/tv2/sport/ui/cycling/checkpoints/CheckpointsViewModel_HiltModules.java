/*
 * Registers CheckpointsViewModel in two Hilt multibinding maps under a lazy class key. KeyModule
 * adds a true entry to the key set, marking the class as a Hilt view model. BindsModule maps the
 * same key to the assisted CheckpointsViewModelFactory instead of to a view model.
 */
package dk.tv2.sport.ui.cycling.checkpoints;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelAssistedMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CheckpointsViewModel_HiltModules {
  private CheckpointsViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CheckpointsViewModel.class)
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
     * The factory is the map value because the URN is only known when the view model is created.
     */
    @Binds
    @IntoMap
    @LazyClassKey(CheckpointsViewModel.class)
    @HiltViewModelAssistedMap
    public abstract Object bind(
        CheckpointsViewModel.Companion.CheckpointsViewModelFactory factory);
  }
}
