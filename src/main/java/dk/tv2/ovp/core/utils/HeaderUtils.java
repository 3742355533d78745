/*
 * Fills the access token, nonce and timestamp into a fixed header template whose other fields are
 * the literal text null; nonce comes before timestamp in the output.
 */
package dk.tv2.ovp.core.utils;

public class HeaderUtils {

    public static String createAuthOVPHeaderValue(String accessToken, String timestamp, String nonce) {
        final String format = "client_token=null;access_token=%s;mpx_token=null;nonce=%s;timestamp=%s;signature=null";
        return String.format(format, accessToken, nonce, timestamp);
    }
}
