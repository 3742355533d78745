/*
 * Adds SectionDeveloperViewModel to Hilt's view-model map using two Dagger modules keyed by the
 * same class. BindsModule binds the instance as a ViewModel, and KeyModule contributes the key to
 * the key set.
 */
package dk.tv2.sport.sectionlist.developer;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * An annotation processor generated class to help bridge Hilt and Lazy ClassKeys.
 */
public final class SectionDeveloperViewModel_HiltModules {
  private SectionDeveloperViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds rather than Provides, so the instance comes from the view model's own existing
     * binding.
     */
    @Binds
    @IntoMap
    @LazyClassKey(SectionDeveloperViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(SectionDeveloperViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SectionDeveloperViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {

      return true;
    }
  }
}
