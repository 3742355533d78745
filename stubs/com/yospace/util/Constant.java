// Stand-in for the Yospace server-side ad analytics SDK (com.yospace.*), of which only HttpConnection ships
// here: no ad-insertion service stands behind it; a live session follows the player and reports no ads.
package com.yospace.util;

public final class Constant {
    public enum ResponseErrorCode {
        ERR_MALFORMED_URL, ERR_READ_TIMEOUT, ERR_CONNECTION_FAILED, ERR_UNRESOLVABLE_HOST
    }

    private Constant() {
    }

    public static String getLogTag() {
        return "yospace";
    }
}
