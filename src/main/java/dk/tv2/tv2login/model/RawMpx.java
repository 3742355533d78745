package dk.tv2.tv2login.model;

/**
 * JSON body of the mpx token request, with a single accessToken field, named after the field.
 */
public class RawMpx {

    final String accessToken;

    public RawMpx(String accessToken) {
        this.accessToken = accessToken;
    }

}
