/*
 * Registers StatisticViewModel with Hilt's view model maps. BindsModule places the assisted
 * factory in the assisted map, keyed by the view model class. KeyModule adds the same class key to
 * the key set with the value true.
 */
package dk.tv2.sport.ui.shared.statistic;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelAssistedMap;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class StatisticViewModel_HiltModules {
  private StatisticViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(StatisticViewModel.class)
    @HiltViewModelAssistedMap
    public abstract Object bind(StatisticViewModel.Companion.StatisticViewModelFactory factory);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(StatisticViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
