/*
 * Immutable response pairing an mpx token with its expiry, which is kept as an unparsed String.
 */
package dk.tv2.ovp.core.model.response;

public class MpxTokenResponse {
    public final String mpxToken;
    public final String mpxExpires;

    public MpxTokenResponse(final String mpxToken, final String mpxExpires) {
        this.mpxToken = mpxToken;
        this.mpxExpires = mpxExpires;
    }
}
