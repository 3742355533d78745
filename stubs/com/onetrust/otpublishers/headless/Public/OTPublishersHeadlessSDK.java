// Stand-in for the OneTrust consent SDK, a consent-management service that no registry serves and that is not
// rebuilt here: it keeps the consent status per purpose group id for the app; nothing is given until the user
// gives it.
package com.onetrust.otpublishers.headless.Public;

import android.content.Context;
import android.content.SharedPreferences;

public class OTPublishersHeadlessSDK {

    /** Status of a group the user has not answered yet. */
    public static final int CONSENT_NOT_COLLECTED = -1;

    private final SharedPreferences mPreferences;

    public OTPublishersHeadlessSDK(Context context) {
        mPreferences = context.getApplicationContext()
                .getSharedPreferences("com.onetrust.consent", Context.MODE_PRIVATE);
    }

    /** 1 when the user gave consent for this group, 0 when refused, -1 when not asked yet. */
    public int getConsentStatusForGroupId(String groupId) {
        return mPreferences.getInt(groupId, CONSENT_NOT_COLLECTED);
    }

    /** Records the user's answer for this group. */
    public void updatePurposeConsent(String groupId, boolean consentValue) {
        mPreferences.edit().putInt(groupId, consentValue ? 1 : 0).apply();
    }
}
