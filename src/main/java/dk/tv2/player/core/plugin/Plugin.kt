package dk.tv2.player.core.plugin

import android.content.Context
import dk.tv2.player.core.token.TokensManager

/**
 * This interface define a [Plugin] to create dependencies that represent additional features that can integrate
 * into our player like an [Analytics].
 */
interface Plugin {

    /**
     * Create all components this plugin supports. The create function will be called with the parameters that we
     * can provide to enrich the logic of the plugin components.
     */
    fun createComponents(context: Context, tokensManager: TokensManager): List<*>
}
