package dk.tv2.android.core.login.ui.onetrust

import android.app.Activity
import android.app.AlertDialog
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import dk.tv2.android.core.common.util.AppIdentifier

/** The consent group whose status says whether the user accepts tracking and personalised ads. */
const val CONSENT_GROUP_ID = "IAB2V2_1"

/**
 * Starts consent handling for the app: asks the user the first time, and reports the current
 * consent (true only when given) to onConsentChanged now and after each answer.
 */
fun Activity.initOneTrustCMP(appIdentifier: AppIdentifier, onConsentChanged: (Boolean) -> Unit) {
    val sdk = OTPublishersHeadlessSDK(this)
    val status = sdk.getConsentStatusForGroupId(CONSENT_GROUP_ID)
    // 1 is given and 0 refused; any other status means the user has not answered yet.
    if (status != 1 && status != 0) {
        showConsentDialog(sdk, appIdentifier, onConsentChanged)
    } else {
        onConsentChanged(status == 1)
    }
}

/** Lets the user change the consent given before. */
fun Activity.showPreferenceCenterUI(onConsentChanged: (Boolean) -> Unit) {
    showConsentDialog(OTPublishersHeadlessSDK(this), null, onConsentChanged)
}

private fun Activity.showConsentDialog(
    sdk: OTPublishersHeadlessSDK,
    appIdentifier: AppIdentifier?,
    onConsentChanged: (Boolean) -> Unit,
) {
    val answer = { consent: Boolean ->
        sdk.updatePurposeConsent(CONSENT_GROUP_ID, consent)
        onConsentChanged(consent)
    }
    val given = sdk.getConsentStatusForGroupId(CONSENT_GROUP_ID) == 1
    AlertDialog.Builder(this)
        .setTitle("Dit privatliv")
        .setMessage(
            "Må vi bruge data om din brug af appen${appIdentifier?.let { " (${it.id})" }.orEmpty()} til statistik og " +
                "tilpassede annoncer? Du kan altid ændre dit valg under Min side." +
                if (given) "\n\nDu har givet samtykke." else "",
        )
        .setCancelable(false)
        .setPositiveButton("Accepter") { _, _ -> answer(true) }
        .setNegativeButton("Afvis") { _, _ -> answer(false) }
        .show()
}
