/*
 * Registers SportEditorialViewModel with Hilt under a lazy class key. KeyModule adds the key to
 * the view model key set. BindsModule maps the same key to the assisted
 * SportEditorialViewModelFactory in the assisted map, not to a view model instance.
 */
package dk.tv2.sport.ui.editorial;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelAssistedMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SportEditorialViewModel_HiltModules {
  private SportEditorialViewModel_HiltModules() {}

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(SportEditorialViewModel.class)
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
    @LazyClassKey(SportEditorialViewModel.class)
    @HiltViewModelAssistedMap
    public abstract Object bind(
        SportEditorialViewModel.Companion.SportEditorialViewModelFactory f);
  }
}
