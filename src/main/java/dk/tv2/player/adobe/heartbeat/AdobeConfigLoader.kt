package dk.tv2.player.adobe.heartbeat

import android.content.Context
import com.adobe.mobile.Config
import dk.tv2.player.core.Tv2Player
import java.io.IOException

object AdobeConfigLoader {

    /**
     * Loads the Adobe tracking configuration, using the default file when none is given
     */
    fun load(context: Context, configFile: String) {
        // The context is set before any config is loaded.
        Config.setContext(context)
        // Adobe debug logging is only switched on. It is never switched off here.
        if (Tv2Player.isDebug) {
            Config.setDebugLogging(true)
        }
        if (configFile.isBlank()) loadConfig(context, DEFAULT_CONFIG)
        else loadConfig(context, configFile)
    }

    /**
     * Loads the Adobe heartbeats configuration in a try/catch block
     */
    private fun loadConfig(context: Context, configFile: String) {
        try {
            Config.overrideConfigStream(context.assets.open(configFile))
        } catch (e: IOException) {
            // Rethrown with a clearer message, so a missing asset still fails the call.
            throw IOException("No Adobe Mobile configuration file found in assets", e)
        }
    }

    private const val DEFAULT_CONFIG = "ADBMobileConfig.json"
}
