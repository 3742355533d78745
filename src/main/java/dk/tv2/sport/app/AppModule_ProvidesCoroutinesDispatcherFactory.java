/*
 * Returns the CoroutineDispatcher chosen by AppModule.INSTANCE.providesCoroutinesDispatcher, which
 * takes no inputs. The factory has no state, so create returns one shared instance held in
 * InstanceHolder. The JVM initializes InstanceHolder lazily and thread-safely on first access.
 */
package dk.tv2.sport.app;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class AppModule_ProvidesCoroutinesDispatcherFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return providesCoroutinesDispatcher();
  }

  public static AppModule_ProvidesCoroutinesDispatcherFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher providesCoroutinesDispatcher() {
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providesCoroutinesDispatcher());
  }

  private static final class InstanceHolder {
    static final AppModule_ProvidesCoroutinesDispatcherFactory INSTANCE = new AppModule_ProvidesCoroutinesDispatcherFactory();
  }
}
