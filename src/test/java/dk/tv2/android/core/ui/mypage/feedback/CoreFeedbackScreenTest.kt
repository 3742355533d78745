/*
 * Sets CoreFeedbackScreen on a Robolectric activity, types text into the field found by its label,
 * presses Send and reads the next intent the activity started through Robolectric's shadow. That
 * intent must be a chooser wrapping an ACTION_SEND intent whose text extra is exactly the typed
 * feedback.
 */
package dk.tv2.android.core.ui.mypage.feedback

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Feedback written on the screen is sent with the app the user picks in the share sheet; an empty one can't be. */
@RunWith(RobolectricTestRunner::class)
class CoreFeedbackScreenTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun writtenFeedbackGoesToTheShareSheet() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { CoreFeedbackScreen(onBack = {}) }
        // Before any text is typed, the Send button must be disabled.
        compose.onNodeWithText("Send").assertIsNotEnabled()

        compose.onNodeWithText("Din feedback").performTextInput("Flere cykelnyheder, tak")
        compose.onNodeWithText("Send").performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // This single-argument getParcelableExtra is deprecated on the platform, hence the
        // suppression. The wrapped send intent is the chooser's EXTRA_INTENT.
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("Flere cykelnyheder, tak", send.getStringExtra(Intent.EXTRA_TEXT))
    }
}
