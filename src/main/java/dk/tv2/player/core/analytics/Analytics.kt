/*
 * Combines session, player, ad, control and error callbacks into one type, so a single
 * implementation receives every playback event.
 */
package dk.tv2.player.core.analytics

import dk.tv2.player.core.controls.PlayerControls
import dk.tv2.player.core.error.listener.PlayerErrorListener
import dk.tv2.player.core.player.Player
import dk.tv2.player.core.session.SessionListener
import dk.tv2.player.core.stream.ad.AdListener

interface Analytics : SessionListener,
    Player.Listener,
    AdListener,
    PlayerControls.Listener,
    PlayerErrorListener
