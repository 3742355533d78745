// Stand-in for the Yospace server-side ad analytics SDK (com.yospace.*), of which only HttpConnection ships
// here: no ad-insertion service stands behind it; a live session follows the player and reports no ads.
package com.yospace.util.net;

import com.yospace.util.Constant;

import java.io.IOException;
import java.io.InputStream;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class HttpResponse {
    private final Map<String, List<String>> headers;
    private final InputStream body;
    private final int status;
    private final String message;
    private final Constant.ResponseErrorCode errorCode;
    private String redirectUrl;

    public HttpResponse(Map<String, List<String>> headers, InputStream body, int status, String message) {
        this.headers = headers == null ? Collections.<String, List<String>>emptyMap() : headers;
        this.body = body;
        this.status = status;
        this.message = message;
        this.errorCode = null;
    }

    public HttpResponse(Constant.ResponseErrorCode errorCode, int status, String message) {
        this.headers = Collections.emptyMap();
        this.body = null;
        this.status = status;
        this.message = message;
        this.errorCode = errorCode;
    }

    /** The values of a header (names compared without case); empty when it is absent. */
    public List<String> getHeader(String name) {
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            if (name.equalsIgnoreCase(entry.getKey())) return entry.getValue();
        }
        return Collections.emptyList();
    }

    public void updateCookieStore(CookieStore store, String host) {
        for (String header : getHeader("Set-Cookie")) {
            try {
                for (HttpCookie cookie : HttpCookie.parse(header)) {
                    if (cookie.getDomain() == null) cookie.setDomain(host);
                    store.add(new URI("http", host, null, null), cookie);
                }
            } catch (Exception ignored) {
                // a cookie that does not parse is left out
            }
        }
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public void close() {
        if (body == null) return;
        try {
            body.close();
        } catch (IOException ignored) {
            // already closed
        }
    }
}
