/*
 * Builds the LoginFlowMeta objects that configure each login screen variant. Every public factory
 * wraps a logo text and an action text, or null, in Bundles through LoginFlowMeta.make. It reads
 * the primary and primary-dark colors from the context and takes the origin from LoginHelper. It
 * then passes all of these in positional order through the private loginFlowMeta helper. All
 * variants show the logo and the back button and build the banner from null, so they differ only
 * in their two texts.
 */
package dk.tv2.tv2login.util

import android.content.Context
import android.os.Bundle
import androidx.core.content.ContextCompat
import dk.tv2.tv2login.LoginHelper
import dk.tv2.tv2login.R
import dk.tv2.tv2login.model.LoginFlowMeta

/**
 * Holds no state; the factories sit in the companion object and need no instance.
 */
class LoginFlowMetaFactory {
    companion object {
        /**
         * The origin is read from LoginHelper on every call rather than cached, so each built meta
         * carries the origin current at that moment.
         */
        private fun loginOrigin(): String {
            return LoginHelper.getOrigin()
        }

        // LoginFlowMeta is Java, so its constructor takes no named arguments; this keeps the names.
        private fun loginFlowMeta(logo: Bundle, banner: Bundle, action: Bundle, showLogo: Boolean, showBackButton: Boolean,
                                  bgColor: Int, statusBarBgColor: Int, origin: String) =
            LoginFlowMeta(logo, banner, action, showLogo, showBackButton, bgColor, statusBarBgColor, origin)

        @JvmStatic
        fun defaultLoginFlowMeta(context: Context): LoginFlowMeta {
            // Named arguments matter because logo, banner and action are all Bundles and the two
            // colors are both Ints, so a swapped pair would still compile.
            return loginFlowMeta(
                logo = LoginFlowMeta.make(null),
                banner = LoginFlowMeta.make(null),
                action = LoginFlowMeta.make(null),
                showLogo = true,
                showBackButton = true,
                bgColor = ContextCompat.getColor(context, R.color.login_colorPrimary),
                statusBarBgColor = ContextCompat.getColor(context, R.color.login_colorPrimaryDark),
                origin = loginOrigin()
            )
        }

        /**
         * This is the only variant that passes the same string resource to both logo and action;
         * the others pair a heading string with a separate selection string.
         */
        @JvmStatic
        fun customLocationLoginFlowMeta(context: Context): LoginFlowMeta {
            return loginFlowMeta(
                logo = LoginFlowMeta.make(context.getString(R.string.login_meta_location_login)),
                banner = LoginFlowMeta.make(null),
                action = LoginFlowMeta.make(context.getString(R.string.login_meta_location_login)),
                showLogo = true,
                showBackButton = true,
                bgColor = ContextCompat.getColor(context, R.color.login_colorPrimary),
                statusBarBgColor = ContextCompat.getColor(context, R.color.login_colorPrimaryDark),
                origin = loginOrigin()
            )
        }

        /**
         * Uses the minreklame heading string for the logo and its _select counterpart for the
         * action.
         */
        @JvmStatic
        fun minReklameLoginFlowMeta(context: Context): LoginFlowMeta {
            return loginFlowMeta(
                logo = LoginFlowMeta.make(context.getString(R.string.login_meta_minreklame)),
                banner = LoginFlowMeta.make(null),
                action = LoginFlowMeta.make(context.getString(R.string.login_meta_minreklame_select)),
                showLogo = true,
                showBackButton = true,
                bgColor = ContextCompat.getColor(context, R.color.login_colorPrimary),
                statusBarBgColor = ContextCompat.getColor(context, R.color.login_colorPrimaryDark),
                origin = loginOrigin()
            )
        }

        /**
         * Uses the relogin heading for the logo and the relogin selection text for the action.
         */
        @JvmStatic
        fun reLoginFlowMeta(context: Context): LoginFlowMeta {
            return loginFlowMeta(
                logo = LoginFlowMeta.make(context.getString(R.string.login_meta_relogin)),
                banner = LoginFlowMeta.make(null),
                action = LoginFlowMeta.make(context.getString(R.string.login_meta_relogin_select)),
                showLogo = true,
                showBackButton = true,
                bgColor = ContextCompat.getColor(context, R.color.login_colorPrimary),
                statusBarBgColor = ContextCompat.getColor(context, R.color.login_colorPrimaryDark),
                origin = loginOrigin()
            )
        }

        /**
         * Uses the image-upload heading and its selection text; it is otherwise identical to the
         * video variant below.
         */
        @JvmStatic
        fun uploadImageLoginFlowMeta(context: Context): LoginFlowMeta {
            return loginFlowMeta(
                logo = LoginFlowMeta.make(context.getString(R.string.login_meta_upload_image)),
                banner = LoginFlowMeta.make(null),
                action = LoginFlowMeta.make(context.getString(R.string.login_meta_upload_image_select)),
                showLogo = true,
                showBackButton = true,
                bgColor = ContextCompat.getColor(context, R.color.login_colorPrimary),
                statusBarBgColor = ContextCompat.getColor(context, R.color.login_colorPrimaryDark),
                origin = loginOrigin()
            )
        }

        /**
         * Uses the video-upload heading and its selection text.
         */
        @JvmStatic
        fun uploadVideoLoginFlowMeta(context: Context): LoginFlowMeta {
            return loginFlowMeta(
                logo = LoginFlowMeta.make(context.getString(R.string.login_meta_upload_video)),
                banner = LoginFlowMeta.make(null),
                action = LoginFlowMeta.make(context.getString(R.string.login_meta_upload_video_select)),
                showLogo = true,
                showBackButton = true,
                bgColor = ContextCompat.getColor(context, R.color.login_colorPrimary),
                statusBarBgColor = ContextCompat.getColor(context, R.color.login_colorPrimaryDark),
                origin = loginOrigin()
            )
        }

        /**
         * Unlike the other variants, its strings come from the login_listen_tour resources rather
         * than the login_meta_ family.
         */
        @JvmStatic
        fun playRadioLoginFlowMeta(context: Context): LoginFlowMeta {
            return loginFlowMeta(
                logo = LoginFlowMeta.make(context.getString(R.string.login_listen_tour)),
                banner = LoginFlowMeta.make(null),
                action = LoginFlowMeta.make(context.getString(R.string.login_account_select_listen_tour)),
                showLogo = true,
                showBackButton = true,
                bgColor = ContextCompat.getColor(context, R.color.login_colorPrimary),
                statusBarBgColor = ContextCompat.getColor(context, R.color.login_colorPrimaryDark),
                origin = loginOrigin()
            )
        }
    }
}
