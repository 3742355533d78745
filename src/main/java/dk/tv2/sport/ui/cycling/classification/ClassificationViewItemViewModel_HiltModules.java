/*
 * Registers ClassificationViewItemViewModel in Hilt's view model maps under a lazy class key.
 * KeyModule adds a true entry to the key set marking the class as a Hilt view model. BindsModule
 * maps the same key to the assisted ClassificationViewItemViewModelFactory.
 */
package dk.tv2.sport.ui.cycling.classification;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelAssistedMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ClassificationViewItemViewModel_HiltModules {
  private ClassificationViewItemViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ClassificationViewItemViewModel.class)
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
     * A factory is bound rather than the view model, since the classification URN is only known at
     * creation time.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ClassificationViewItemViewModel.class)
    @HiltViewModelAssistedMap
    public abstract Object bind(
        ClassificationViewItemViewModel.Companion.ClassificationViewItemViewModelFactory factory);
  }
}
