// Stand-in for Adobe Media Heartbeat (com.adobe.primetime.va.simple), which no registry serves: an
// analytics service is not rebuilt; it keeps what it is sent (and logs it when debug logging is on).
package com.adobe.primetime.va.simple;

import java.util.LinkedHashMap;
import java.util.Map;

public class MediaObject {
    private final Map<String, Object> values = new LinkedHashMap<>();

    MediaObject put(String key, Object value) {
        values.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
