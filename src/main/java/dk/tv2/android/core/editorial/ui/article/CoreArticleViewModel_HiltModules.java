/*
 * Registers CoreArticleViewModel with Hilt's view model lookup through two modules. BindsModule,
 * installed in ViewModelComponent, puts the assisted factory into the assisted map under the view
 * model's class key. KeyModule, installed in ActivityRetainedComponent, adds the same class key to
 * the key set. With that key, Hilt's view model factory can tell the class is one it builds before
 * any ViewModelComponent exists.
 */
package dk.tv2.android.core.editorial.ui.article;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelAssistedMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CoreArticleViewModel_HiltModules {
  private CoreArticleViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The map holds the factory, because construction needs the article's strings at call time.
     */
    @Binds
    @IntoMap
    @LazyClassKey(CoreArticleViewModel.class)
    @HiltViewModelAssistedMap
    public abstract Object bind(CoreArticleViewModel.Companion.CoreArticleViewModelFactory factory);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CoreArticleViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the class key is recorded; the boolean value itself is always true.
      return true;
    }
  }
}
