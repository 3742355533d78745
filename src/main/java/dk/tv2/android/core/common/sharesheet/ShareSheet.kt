package dk.tv2.android.core.common.sharesheet

import android.content.Context
import android.content.Intent

/** Opens the system share sheet with the text. */
fun Context.launchTextShareSheet(text: String) {
    val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
    startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
