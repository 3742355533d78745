/*
 * Process-wide entry point for player setup. init creates the token manager and passes it to the
 * network and plugin components. It then registers subtitles, sets SDK options and starts the
 * Castlabs SDK with the license key. The object also holds global settings that callers toggle and
 * read: debug mode, app version, platform and an ads flag.
 */
package dk.tv2.player.core

import android.content.Context
import com.castlabs.android.PlayerSDK
import com.castlabs.sdk.subtitles.SubtitlesPlugin
import dk.tv2.player.core.player.presto.datasource.RedirectingHttpDataSourceBuilder
import dk.tv2.player.core.plugin.Plugin
import dk.tv2.player.core.plugin.PluginComponents
import dk.tv2.player.core.subtitles.SubtitlesState
import dk.tv2.player.core.token.TokensManager
import dk.tv2.player.core.token.TokensManagerFactory
import dk.tv2.player.core.token.TokensService
import dk.tv2.player.core.utils.network.NetworkComponents

object Tv2Player {

    const val NAME = "Android Player"
    const val VERSION = "1.0.14"

    @JvmStatic
    var isDebug = false
    /**
     * This is set only by init, so clearTokens does nothing until init has run.
     */
    private var manager: TokensManager? = null

    @JvmStatic
    var appVersion = ""
    @JvmStatic
    var platform = Platform.Play

    /**
     * The flag starts as true and changes only through setAdsEnabled and setAdsDisabled.
     */
    private var adsEnabled = true

    @JvmStatic
    fun init(context: Context, licenseKey: String) {
        val manager = TokensManagerFactory.create(context)
        NetworkComponents.init(context, manager)
        PluginComponents.init(context, manager)

        this.manager = manager

        SubtitlesState.init(context)
        PlayerSDK.register(SubtitlesPlugin())

        // These static SDK options are assigned before PlayerSDK.init, which runs last.
        PlayerSDK.HTTP_DATASOURCE_BUILDER = RedirectingHttpDataSourceBuilder()
        PlayerSDK.ENABLE_CONNECTIVITY_CHECKS = true
        PlayerSDK.PLAYBACK_HD_CONTENT = 30

        PlayerSDK.init(context, licenseKey)
    }

    @JvmStatic
    fun register(plugin: Plugin) {
        PluginComponents.register(plugin)
    }

    @JvmStatic
    fun register(service: TokensService) {
        TokensManagerFactory.setService(service)
    }

    @JvmStatic
    fun clearTokens() {
        manager?.clearTokens()
    }

    @JvmStatic
    fun setAdsEnabled() {
        adsEnabled = true
    }

    @JvmStatic
    fun setAdsDisabled() {
        adsEnabled = false
    }

    @JvmStatic
    fun isAdsEnabled(): Boolean {
        return adsEnabled
    }
}
