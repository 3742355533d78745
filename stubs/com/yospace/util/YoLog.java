// Stand-in for the Yospace server-side ad analytics SDK (com.yospace.*), of which only HttpConnection ships
// here: no ad-insertion service stands behind it; a live session follows the player and reports no ads.
package com.yospace.util;

import android.util.Log;

public final class YoLog {
    private YoLog() {
    }

    /** Debug output of the given debug flag category. */
    public static void d(int flags, String tag, String message) {
        Log.d(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
