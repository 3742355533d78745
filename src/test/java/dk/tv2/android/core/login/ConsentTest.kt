/*
 * Exercises the consent prompt from initOneTrustCMP and the preference center from
 * showPreferenceCenterUI on a Robolectric activity. Each dialog is answered by clicking a button
 * on the AlertDialog that ShadowAlertDialog recorded last. The stored answer is read back through
 * a fresh OTPublishersHeadlessSDK for CONSENT_GROUP_ID: 1 means given and 0 means withdrawn. The
 * values passed to the callbacks are collected in reported.
 */
package dk.tv2.android.core.login

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import dk.tv2.android.core.common.util.AppIdentifier
import dk.tv2.android.core.login.ui.consent.ConsentScreenViewModel
import dk.tv2.android.core.login.ui.onetrust.CONSENT_GROUP_ID
import dk.tv2.android.core.login.ui.onetrust.initOneTrustCMP
import dk.tv2.android.core.login.ui.onetrust.showPreferenceCenterUI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper

/** The user is asked for consent once; the answer is kept, reported and can be changed. */
@RunWith(RobolectricTestRunner::class)
class ConsentTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val reported = mutableListOf<Boolean>()

    /**
     * Clicks the chosen button, then runs the main looper so the callback has reported before the
     * next assertion.
     */
    private fun answer(button: Int) {
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(button).performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun asksOnceThenReportsTheStoredAnswer() {
        activity.initOneTrustCMP(AppIdentifier.SPORT) { reported += it }
        // Nothing is reported while the dialog is still unanswered.
        assertEquals(emptyList<Boolean>(), reported)
        answer(DialogInterface.BUTTON_POSITIVE)
        assertEquals(listOf(true), reported)
        assertEquals(1, OTPublishersHeadlessSDK(activity).getConsentStatusForGroupId(CONSENT_GROUP_ID))

        // Clears the recorded dialogs, so the null check below shows that the second init opened
        // no dialog. It still reports the stored true.
        ShadowAlertDialog.reset()
        activity.initOneTrustCMP(AppIdentifier.SPORT) { reported += it }
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals(listOf(true, true), reported)
    }

    @Test
    fun consentCanBeWithdrawnFromThePreferenceCenter() {
        val viewModel = ConsentScreenViewModel(OTPublishersHeadlessSDK(activity))
        // Before any answer is stored, the view model holds null rather than false.
        assertNull(viewModel.isConsentGiven.value)
        // Consent is first given through the view model, so that the negative button in the
        // preference center has something to withdraw.
        viewModel.onConsentChanged(true)

        activity.showPreferenceCenterUI { reported += it }
        answer(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(listOf(false), reported)
        assertEquals(0, OTPublishersHeadlessSDK(activity).getConsentStatusForGroupId(CONSENT_GROUP_ID))
        // A new view model reads the withdrawn answer back as false.
        assertEquals(false, ConsentScreenViewModel(OTPublishersHeadlessSDK(activity)).isConsentGiven.value)
    }
}
