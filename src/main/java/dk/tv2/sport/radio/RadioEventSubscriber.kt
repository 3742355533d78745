package dk.tv2.sport.radio

/**
 * Told by RadioController how the radio stream's playback goes.
 */
interface RadioEventSubscriber {
    fun onRadioLoadingStart()

    fun onRadioLoadingFinish()

    fun onRadioPlaybackStart()

    fun onRadioPlaybackPause()

    fun onRadioPlaybackStop()

    fun onRadioBecomeInvalid()

    fun onRadioError()
}
