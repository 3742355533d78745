package dk.tv2.android.core.common.web

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

/** Opens the link in a browser; does nothing when no app can open it. */
fun Context.safeOpenLinkInBrowser(link: String) {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: ActivityNotFoundException) {
        Log.w("WebLinks", "No app opens $link", e)
    }
}
