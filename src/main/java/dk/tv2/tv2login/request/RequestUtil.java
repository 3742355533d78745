/*
 * Pulls an access token out of HTTP response headers by scanning the Set-Cookie values for one
 * whose name is access_token.
 */
package dk.tv2.tv2login.request;

import androidx.annotation.Nullable;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;

public class RequestUtil {

    @Nullable
    public static String getAccessTokenFromHeaders(@Nullable Map<String, List<String>> headerFields) {
        if (headerFields != null && headerFields.get("Set-Cookie") != null) {
            List<String> cookies = headerFields.get("Set-Cookie");
            for (String value : cookies) {
                if (value.contains("access_token")) {
                    // For "access_token=abc%3D; Path=/", splitting on '=' gives ["access_token",
                    // "abc%3D; Path", "/"]. The cut at ';' then leaves "abc%3D", which decodes to
                    // "abc=".
                    String[] val = value.split("=");
                    if (val.length > 1 && val[0].equals("access_token")) {
                        val = val[1].split(";");
                        if (val.length > 0) {
                            try {
                                return URLDecoder.decode(val[0], "UTF-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }

        // Reached when the headers are null, no cookie is named access_token, or decoding throws.
        return null;
    }
}
