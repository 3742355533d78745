// Stand-in for the media picker's Gallery screen (com.coursion.freakycoder.mediapicker), whose library no registry
// serves and of which the tree holds only a helper: it lets the user pick media with the system picker and
// returns the picked items as file paths (copies in the app's cache) in the "result" string list.
package com.coursion.freakycoder.mediapicker.galleries

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import java.io.File

class Gallery : ComponentActivity() {

    private val pickOne = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        deliver(listOfNotNull(uri))
    }

    private val pickMany = registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        deliver(uris.take(intent.getIntExtra(EXTRA_MAX_SELECTION, Int.MAX_VALUE)))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent.getStringExtra(EXTRA_TITLE)?.let { title = it }
        if (savedInstanceState != null) return
        val type = when (intent.getIntExtra(EXTRA_MODE, MODE_ALL)) {
            MODE_IMAGES -> "image/*"
            MODE_VIDEOS -> "video/*"
            else -> "*/*"
        }
        if (intent.getIntExtra(EXTRA_MAX_SELECTION, Int.MAX_VALUE) == 1) pickOne.launch(type) else pickMany.launch(type)
    }

    /** Copies the picked items off the main thread, then returns their paths; nothing picked cancels. */
    private fun deliver(uris: List<Uri>) {
        if (uris.isEmpty()) {
            setResult(Activity.RESULT_CANCELED)
            finish()
            return
        }
        Thread {
            val paths = uris.mapNotNull { uri -> runCatching { copyToCache(uri).absolutePath }.getOrNull() }
            runOnUiThread {
                setResult(Activity.RESULT_OK, Intent().putStringArrayListExtra(EXTRA_RESULT, ArrayList(paths)))
                finish()
            }
        }.start()
    }

    private fun copyToCache(uri: Uri): File {
        val name = contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        } ?: uri.lastPathSegment ?: "media"
        val dir = File(cacheDir, "media-picker").apply { mkdirs() }
        val file = File(dir, "${System.currentTimeMillis()}-${File(name).name}")
        contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        return file
    }

    private companion object {
        const val EXTRA_TITLE = "title"
        const val EXTRA_MODE = "mode"
        const val EXTRA_MAX_SELECTION = "maxSelection"
        const val EXTRA_RESULT = "result"
        const val MODE_ALL = 1
        const val MODE_IMAGES = 2
        const val MODE_VIDEOS = 3
    }
}
