package dk.tv2.android.core.player.service.minifiedplayer;

/**
 * Component entry point that fills the injected fields of an existing FreeAudioPlaybackService.
 */
public interface FreeAudioPlaybackService_GeneratedInjector {
  void injectFreeAudioPlaybackService(FreeAudioPlaybackService freeAudioPlaybackService);
}
