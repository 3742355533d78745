/*
 * Registers MainViewModel with Hilt's view-model map through two Dagger modules keyed by the same
 * class. BindsModule maps the key to the instance typed as ViewModel, and KeyModule adds that key
 * to the key set.
 */
package dk.tv2.sport.main;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * An annotation processor generated class to help bridge Hilt and Lazy ClassKeys.
 */
public final class MainViewModel_HiltModules {
  private MainViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MainViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(MainViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MainViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {

      // The boolean only marks the entry; what counts is that the key is present in the key set.
      return true;
    }
  }
}
