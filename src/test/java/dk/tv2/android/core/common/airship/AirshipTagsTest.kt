package dk.tv2.android.core.common.airship

import com.urbanairship.Autopilot
import com.urbanairship.UAirship
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A reminder is a push tag on the device's channel: set, read and cleared by the tag helpers. */
@RunWith(RobolectricTestRunner::class)
class AirshipTagsTest {

    @Test
    fun reminderTagIsSetAndCleared() {
        Autopilot.automaticTakeOff(RuntimeEnvironment.getApplication())
        val tag = "match_4711"
        assertFalse(isTagEnabled(tag))

        enableNotification(tag)
        assertTrue(tag.isTagEnabled())
        assertTrue(tag in UAirship.shared().channel.tags)

        tag.disableNotification()
        assertFalse(isTagEnabled(tag))
    }
}
