package dk.tv2.player.mobile.utils

/**
 * A static object that can be used to reference a channel's guid.
 */
object Channels {
  const val GUID_TV2 = "TV2"
  const val GUID_TV2_FRI = "TV2FRI"
  const val GUID_TV2_NEWS = "TV2NEWS"
  const val GUID_TV2_SPORT = "TV2SPORT"
  const val GUID_TV2_ZULU = "TV2ZULU"
  const val GUID_TV2_CHARLIE = "TV2CHARLIE"

  /**
   * These values drop the TV2 prefix that their constant names carry.
   */
  const val GUID_TV2_PLAY1 = "PLAY1"
  const val GUID_TV2_PLAY2 = "PLAY2"
  const val GUID_TV2_PLAY3 = "PLAY3"
  const val GUID_TV2_PLAY4 = "PLAY4"
}
