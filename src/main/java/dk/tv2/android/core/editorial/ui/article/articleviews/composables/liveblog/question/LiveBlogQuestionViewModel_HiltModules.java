/*
 * Registers LiveBlogQuestionViewModel with Hilt's view model lookup. BindsModule binds the
 * injected instance into the ViewModel map of ViewModelComponent, and KeyModule adds its class key
 * to the key set in ActivityRetainedComponent.
 */
package dk.tv2.android.core.editorial.ui.article.articleviews.composables.liveblog.question;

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

public final class LiveBlogQuestionViewModel_HiltModules {
  private LiveBlogQuestionViewModel_HiltModules() {
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LiveBlogQuestionViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(LiveBlogQuestionViewModel vm);
  }

  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LiveBlogQuestionViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the key lands in the key set; the value is fixed at true.
      return true;
    }
  }
}
