/*
 * Base class that fills FreeAudioPlaybackService's injected fields when the service is created,
 * through a service component that is built lazily, once.
 */
package dk.tv2.android.core.player.service.minifiedplayer;

import androidx.annotation.CallSuper;
import androidx.media3.session.MediaSessionService;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Written by hand: the Hilt base class that the Hilt Gradle plugin would have generated.
 */
public abstract class Hilt_FreeAudioPlaybackService extends MediaSessionService implements GeneratedComponentManagerHolder {
  /**
   * Volatile, so the double-checked locking below never hands another thread a half-built manager.
   */
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  @CallSuper
  @Override
  public void onCreate() {
    // Injection runs before the media service's own onCreate, so the subclass can use player and
    // notificationManager as soon as super.onCreate returns.
    inject();
    super.onCreate();
  }

  @Override
  public final ServiceComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // The flag is set first and never cleared, so a second call injects nothing.
      injected = true;
      ((FreeAudioPlaybackService_GeneratedInjector) this.generatedComponent()).injectFreeAudioPlaybackService(UnsafeCasts.<FreeAudioPlaybackService>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }
}
