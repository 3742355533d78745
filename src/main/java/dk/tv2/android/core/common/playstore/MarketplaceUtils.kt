package dk.tv2.android.core.common.playstore

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/** Asks the package manager about other apps on the device. */
class MarketplaceUtils @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    /** Whether an installed app opens links of this scheme (e.g. "tv2play"). */
    fun isAppInstalled(scheme: String): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("$scheme://"))
        return context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isNotEmpty()
    }
}
