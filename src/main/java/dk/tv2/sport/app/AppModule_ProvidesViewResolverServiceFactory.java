/*
 * Returns the ViewResolverService from AppModule.INSTANCE.providesViewResolverService, which needs
 * no dependencies. Because the factory is stateless, create reuses the single
 * InstanceHolder.INSTANCE instead of allocating a new factory each time. A null service from the
 * module makes checkNotNullFromProvides throw.
 */
package dk.tv2.sport.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import dk.tv2.android.core.common.resolver.ViewResolverService;

public final class AppModule_ProvidesViewResolverServiceFactory implements Factory<ViewResolverService> {
  @Override
  public ViewResolverService get() {
    return providesViewResolverService();
  }

  public static AppModule_ProvidesViewResolverServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ViewResolverService providesViewResolverService() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesViewResolverService());
  }

  private static final class InstanceHolder {
    static final AppModule_ProvidesViewResolverServiceFactory INSTANCE = new AppModule_ProvidesViewResolverServiceFactory();
  }
}
