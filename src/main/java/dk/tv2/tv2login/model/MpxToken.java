/*
 * Token and expiry pair returned by the mpx token endpoint, read-only once parsed.
 */
package dk.tv2.tv2login.model;

public class MpxToken {

    private String mpxToken;
    private long expires;

    public String getMpxToken() {
        return mpxToken;
    }

    public long getExpires() {
        return expires;
    }

}
