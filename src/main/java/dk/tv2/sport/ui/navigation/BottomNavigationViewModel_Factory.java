/*
 * Builds BottomNavigationViewModel, which takes no dependencies, so get just calls the no-argument
 * constructor through newInstance.
 */
package dk.tv2.sport.ui.navigation;

import dagger.internal.Factory;

public final class BottomNavigationViewModel_Factory implements Factory<BottomNavigationViewModel> {
  @Override
  public BottomNavigationViewModel get() {
    return newInstance();
  }

  public static BottomNavigationViewModel_Factory create() {
    // The factory has no state, so one lazily created instance is shared.
    return InstanceHolder.INSTANCE;
  }

  public static BottomNavigationViewModel newInstance() {
    return new BottomNavigationViewModel();
  }

  private static final class InstanceHolder {
    static final BottomNavigationViewModel_Factory INSTANCE = new BottomNavigationViewModel_Factory();
  }
}
