// Stand-in for the Kantar Spring (Gallup) audience-measurement SDK, an analytics service that no registry serves
// and that is not rebuilt here: it keeps the events it is sent, and logs them in debug mode.
package de.spring.mobile;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpringMobile {
    private static final String TAG = "SpringMobile";

    private final String mSiteId;
    private final String mAppId;
    private final List<Map<String, Object>> mCommitted = new ArrayList<>();
    private boolean mDebug;
    private boolean mTracking = true;

    public SpringMobile(String siteId, String appId, Context context) {
        mSiteId = siteId;
        mAppId = appId;
    }

    public boolean isDebug() {
        return mDebug;
    }

    public void setDebug(boolean debug) {
        mDebug = debug;
    }

    /** While off, committed events are dropped. */
    public void setTracking(boolean tracking) {
        mTracking = tracking;
    }

    public void commit(Map<String, Object> event) {
        if (!mTracking) {
            return;
        }
        mCommitted.add(Collections.unmodifiableMap(new HashMap<>(event)));
        if (mDebug) {
            Log.d(TAG, mSiteId + "/" + mAppId + ": " + event);
        }
    }

    /** The events committed so far, oldest first. */
    public List<Map<String, Object>> getCommitted() {
        return Collections.unmodifiableList(mCommitted);
    }
}
