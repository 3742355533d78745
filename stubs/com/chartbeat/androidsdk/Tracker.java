// Stand-in for the Chartbeat SDK, an analytics service that no registry serves and that is not rebuilt here: it
// keeps which views are open and logs what it is sent.
package com.chartbeat.androidsdk;

import android.content.Context;
import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Tracker {
    private static final String TAG = "Chartbeat";
    private static final Map<String, String> sOpenViews = new LinkedHashMap<>();
    private static String sAccountId;
    private static String sDomain;

    private Tracker() {
    }

    public static synchronized void setupTracker(String accountId, String domain, Context context) {
        sAccountId = accountId;
        sDomain = domain;
        Log.d(TAG, "setup " + accountId + " " + domain);
    }

    public static synchronized void trackView(Context context, String viewId, String viewTitle) {
        sOpenViews.put(viewId, viewTitle);
        Log.d(TAG, sDomain + ": view " + viewId + " " + viewTitle);
    }

    public static synchronized void userLeftView(String viewId) {
        sOpenViews.remove(viewId);
        Log.d(TAG, sDomain + ": left " + viewId);
    }

    public static void userInteracted() {
        Log.d(TAG, sDomain + ": interaction");
    }

    /** The views tracked and not yet left, by id, with their titles. */
    public static synchronized Map<String, String> getOpenViews() {
        return Collections.unmodifiableMap(new LinkedHashMap<>(sOpenViews));
    }
}
