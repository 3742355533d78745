/*
 * Reads one consent group's status from the consent SDK, shows it as a nullable flag, and writes
 * the user's answer back to the SDK.
 */
package dk.tv2.android.core.login.ui.consent

import androidx.lifecycle.ViewModel
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import dagger.hilt.android.lifecycle.HiltViewModel
import dk.tv2.android.core.login.ui.onetrust.CONSENT_GROUP_ID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** The user's consent for a consent screen: null while not asked, then given or refused. */
@HiltViewModel
class ConsentScreenViewModel @Inject constructor(
    private val consentSdk: OTPublishersHeadlessSDK,
) : ViewModel() {
    private val _isConsentGiven = MutableStateFlow(read())
    val isConsentGiven: StateFlow<Boolean?> = _isConsentGiven.asStateFlow()

    fun onConsentChanged(isConsentGiven: Boolean) {
        consentSdk.updatePurposeConsent(CONSENT_GROUP_ID, isConsentGiven)
        // Re-reads instead of storing the argument, so the flag shows what the SDK holds after the
        // update.
        _isConsentGiven.value = read()
    }

    /**
     * Status 1 gives true, 0 gives false, and anything else, such as a group not answered yet,
     * gives null.
     */
    private fun read(): Boolean? = when (consentSdk.getConsentStatusForGroupId(CONSENT_GROUP_ID)) {
        1 -> true
        0 -> false
        else -> null
    }
}
