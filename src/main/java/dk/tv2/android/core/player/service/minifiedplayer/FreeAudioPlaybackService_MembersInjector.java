/*
 * Fills two fields of an existing FreeAudioPlaybackService instead of going through its
 * constructor. injectMembers takes an ExoPlayer and a notification manager from the providers and
 * hands each one to a static inject method, which writes it straight into the service's field.
 * Those fields must therefore be reachable from this package.
 */
package dk.tv2.android.core.player.service.minifiedplayer;

import androidx.media3.exoplayer.ExoPlayer;

import dagger.MembersInjector;
import dagger.internal.Provider;

import dk.tv2.android.core.player.service.minifiedplayer.notification.FreeAudioNotificationManager;

import javax.inject.Named;

public final class FreeAudioPlaybackService_MembersInjector implements MembersInjector<FreeAudioPlaybackService> {
  private final Provider<ExoPlayer> playerProvider;

  private final Provider<FreeAudioNotificationManager> notificationManagerProvider;

  private FreeAudioPlaybackService_MembersInjector(Provider<ExoPlayer> playerProvider,
      Provider<FreeAudioNotificationManager> notificationManagerProvider) {
    this.playerProvider = playerProvider;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  public static MembersInjector<FreeAudioPlaybackService> create(
      Provider<ExoPlayer> playerProvider,
      Provider<FreeAudioNotificationManager> notificationManagerProvider) {
    return new FreeAudioPlaybackService_MembersInjector(playerProvider, notificationManagerProvider);}

  @Override
  public void injectMembers(FreeAudioPlaybackService instance) {
    // The player is assigned before the notification manager, but neither assignment reads the
    // other field, so their order carries no dependency.
    injectPlayer(instance, playerProvider.get());
    injectNotificationManager(instance, notificationManagerProvider.get());
  }

  /**
   * The qualifier ties this field to the ExoPlayer binding named mediaPlayer, so other ExoPlayer
   * bindings are not used here.
   */
  @Named("mediaPlayer")
  public static void injectPlayer(FreeAudioPlaybackService instance, ExoPlayer player) {
    instance.player = player;
  }

  public static void injectNotificationManager(FreeAudioPlaybackService instance,
      FreeAudioNotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }
}
