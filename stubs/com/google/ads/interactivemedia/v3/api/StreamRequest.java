// Stand-in for the IMA SDK (com.google.ads.interactivemedia.v3), whose served versions lack this older API:
// an ad service is not rebuilt; its loader and managers report "no ad" or play through an ad break by events.
package com.google.ads.interactivemedia.v3.api;

public class StreamRequest {
    private final String assetKey;
    private final String apiKey;

    public StreamRequest(String assetKey, String apiKey) {
        this.assetKey = assetKey;
        this.apiKey = apiKey;
    }

    public String getAssetKey() {
        return assetKey;
    }
}
