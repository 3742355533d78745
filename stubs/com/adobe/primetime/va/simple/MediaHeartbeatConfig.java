// Stand-in for Adobe Media Heartbeat (com.adobe.primetime.va.simple), which no registry serves: an
// analytics service is not rebuilt; it keeps what it is sent (and logs it when debug logging is on).
package com.adobe.primetime.va.simple;

public class MediaHeartbeatConfig {
    public String trackingServer;
    public String ovp;
    public String channel;
    public String appVersion;
    public String playerName;
    public Boolean debugLogging = false;
    public Boolean ssl = false;
}
