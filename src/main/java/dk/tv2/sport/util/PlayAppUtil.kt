/*
 * Opens Play content from an activity. If PLAY_PACKAGE_NAME is among the installed applications,
 * it sends an ACTION_VIEW intent with a tv2play deep link. Otherwise it opens a web or store URL
 * instead.
 */
package dk.tv2.sport.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

object PlayAppUtil {
    private const val PLAY_PACKAGE_NAME = "dk.tv2.tv2play"

    @Deprecated("This method should not be used, prefer with GUID")
    fun openPlayTDF(activity: Activity) {
        val intent = Intent(Intent.ACTION_VIEW)
        // The check runs on every call, so the choice follows the current install state.
        if (playAppExists(activity)) {
            intent.data = Uri.parse("tv2play://?type=broadcast&id=81")
        } else {
            intent.data = Uri.parse("https://touren.play.example/?cid=app:tv2sport:touren")
        }
        activity.startActivity(intent)
    }

    fun openPlay(activity: Activity, guid: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        if (playAppExists(activity)) {
            // guid is placed verbatim into the id query parameter, and the link also names this
            // app as the source.
            intent.data = Uri.parse(String.format("tv2play://?type=broadcast&id=%s&sourcename=tv2sport-app", guid))
        } else {
            // The fallback opens the store listing for PLAY_PACKAGE_NAME, so the user can install
            // the app.
            intent.data = Uri.parse(String.format("http://play.google.com/store/apps/details?id=%s", PLAY_PACKAGE_NAME))
        }
        activity.startActivity(intent)
    }

    private fun playAppExists(context: Context): Boolean {
        val packageManager = context.packageManager
        // The flag 0 requests no extra metadata, because only packageName is compared.
        val installedPackages = packageManager.getInstalledApplications(0)
        return installedPackages.any { it.packageName == PLAY_PACKAGE_NAME }
    }
}
