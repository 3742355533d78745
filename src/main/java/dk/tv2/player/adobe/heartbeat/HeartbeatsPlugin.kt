/*
 * Plugs Adobe heartbeat tracking into the player. createComponents loads the Adobe config, works
 * out the content site and platform strings, and builds one UserIdManager backed by a user-id
 * service and shared preferences. That manager is shared by two analytics trackers, an MPX one and
 * an OVP one, each built with its own playback info provider, factories and context data mapper.
 */
package dk.tv2.player.adobe.heartbeat

import android.content.Context

import dk.tv2.player.adobe.heartbeat.network.UserIdService
import dk.tv2.player.adobe.heartbeat.storage.UserIdStorage
import dk.tv2.player.core.Tv2Player
import dk.tv2.player.core.analytics.Analytics
import dk.tv2.player.core.plugin.Plugin
import dk.tv2.player.core.token.TokensManager

/**
 * Both arguments default to empty strings; a blank contentSite makes the site come from the
 * current platform.
 */
class HeartbeatsPlugin(
    private val contentSite: String = "",
    private val configFile: String = "",
) : Plugin {

    override fun createComponents(context: Context, tokensManager: TokensManager): List<Analytics> {
        // Runs first, before any heartbeat component is built.
        AdobeConfigLoader.load(context, configFile)

        // isBlank treats both the empty default and whitespace-only values as unset, so " " also
        // falls back to the platform's content site.
        val site = if (contentSite.isBlank()) Tv2Player.platform.toContentSite() else contentSite
        val platform = Tv2Player.platform.toHeartbeatsPlatform()
        val userIdService = UserIdService(tokensManager)
        val sharedPrefs = context.getSharedPreferences("dk.tv2.player.core", Context.MODE_PRIVATE)
        val userIdStorage = UserIdStorage(sharedPrefs)
        // Both trackers get this one instance, which is also registered with the tokens manager as
        // a listener.
        val userIdManager = UserIdManager(userIdService, userIdStorage)
            .also { tokensManager.addListener(it) }

        return listOf(
            createMpxAdobeHeartbeats(userIdManager, site, platform),
            createOvpAdobeHeartbeats(userIdManager, site, platform)
        )
    }

    private fun createMpxAdobeHeartbeats(userIdManager: UserIdManager, contentSite: String, platform: String): Analytics {
        // The same provider goes to the factory and the tracker, so both work from one playback
        // state.
        val playbackInfoProvider = PlaybackInfoProvider()
        val heartbeatsConfigurationFactory = HeartbeatsConfigurationFactory()
        val heartbeatsFactory = HeartbeatsFactory(playbackInfoProvider, heartbeatsConfigurationFactory)
        val contextDataMapper = HeartbeatsContextDataMapper(contentSite = contentSite, platform = platform)

        return MpxAdobeHeartbeat(heartbeatsFactory, playbackInfoProvider, contextDataMapper, userIdManager)
    }

    private fun createOvpAdobeHeartbeats(userIdManager: UserIdManager, contentSite: String, platform: String): Analytics {
        val playbackInfoProvider = PlaybackInfoProvider()
        val heartbeatsConfigurationFactory = HeartbeatsConfigurationFactory()
        val heartbeatsFactory = HeartbeatsFactory(playbackInfoProvider, heartbeatsConfigurationFactory)
        val contextDataMapper = HeartbeatsContextDataMapper(contentSite = contentSite, platform = platform)

        return OvpAdobeHeartbeat(heartbeatsFactory, playbackInfoProvider, contextDataMapper, userIdManager)
    }
}
