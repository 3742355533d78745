/*
 * Drives the old video upload screen through the OldScreens helpers for starting activities,
 * clicking by text and waiting. The shared setup plays the gallery's part by answering the picker
 * intent with a real temporary file, then fills in the name and email fields. Each test then
 * either accepts the terms and sends, or sends without accepting. The outcome is checked through
 * the last toast and whether the activity is finishing.
 */
package dk.tv2.sport.videoupload

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import com.coursion.freakycoder.mediapicker.galleries.Gallery
import dk.tv2.sport.OldScreens
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Uploading a video to the newsroom: pick it, give name and email, accept the terms, upload to the stand-in. */
@RunWith(RobolectricTestRunner::class)
class VideouploadScreensTest : OldScreens() {

    /** The upload screen with a picked video, name and email given; the picker hands back the video's path. */
    private fun screenWithVideo(): VideouploadActivity {
        val screen = start(VideouploadActivity::class.java, Intent())
        click(screen, "Vælg video")
        // The picker is started for a result; the next started activity is read from the shadow,
        // without anything being launched.
        val picker = shadowOf(screen).nextStartedActivityForResult
        // The picker is the media library's Gallery activity.
        assertEquals(Gallery::class.java.name, picker.intent.component?.className)

        // A small non-empty file (2048 bytes) so the upload has real content to send.
        val video = File.createTempFile("clip", ".mp4").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        // Returns the video the way the gallery does: as a `result` string list of paths, with
        // RESULT_OK.
        shadowOf(screen).receiveResult(picker.intent, Activity.RESULT_OK, Intent().putStringArrayListExtra("result", arrayListOf(video.path)))
        screen.findViewById<EditText>(dk.tv2.sport.tv2.R.id.input_name)!!.setText("Test Bruger")
        screen.findViewById<EditText>(dk.tv2.sport.tv2.R.id.input_email)!!.setText("test@example.com")
        return screen
    }

    @Test
    fun pickedVideoIsUploadedAndTheScreenCloses() {
        val screen = screenWithVideo()
        click(screen, "Jeg accepterer betingelserne")
        click(screen, "Send")

        // The upload runs asynchronously; the screen finishes once it has succeeded.
        waitFor { screen.isFinishing }
        assertEquals("Video uploadet. \nTak for dit bidrag", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun sendWithoutAcceptingTheTermsAsksForThemAndStays() {
        val screen = screenWithVideo()
        // Sending without ticking the terms shows a toast and keeps the screen open.
        click(screen, "Send")

        assertEquals("Du skal acceptere betingelserne", ShadowToast.getTextOfLatestToast())
        assertFalse(screen.isFinishing)
    }
}
