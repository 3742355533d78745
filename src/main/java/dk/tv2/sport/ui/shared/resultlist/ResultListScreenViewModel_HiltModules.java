/*
 * Registers ResultListScreenViewModel with Hilt under a lazy class key. Unlike the other view
 * models here, BindsModule binds the view model itself into the plain HiltViewModelMap as a
 * ViewModel, so Hilt builds it directly, without an assisted factory or a runtime argument.
 * KeyModule adds the key to the key set with the value true.
 */
package dk.tv2.sport.ui.shared.resultlist;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ResultListScreenViewModel_HiltModules {
  private ResultListScreenViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ResultListScreenViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ResultListScreenViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ResultListScreenViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
