// Stand-in for the Yospace server-side ad analytics SDK (com.yospace.*), of which only HttpConnection ships
// here: no ad-insertion service stands behind it; a live session follows the player and reports no ads.
package com.yospace.util.net;

import java.util.HashMap;
import java.util.Map;

public class HttpRequest {
    private String url;
    private final Map<String, String> headerMap = new HashMap<>();
    private final int connectTimeout;
    private final int readTimeout;
    private final Integer requestTimeout;

    public HttpRequest(String url, int connectTimeout, int readTimeout, int requestTimeout) {
        this.url = url;
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
        this.requestTimeout = requestTimeout;
    }

    public String getUrl() {
        return url;
    }

    public void seturl(String url) {
        this.url = url;
    }

    public Map<String, String> getHeaderMap() {
        return headerMap;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public Integer getRequestTimeout() {
        return requestTimeout;
    }
}
