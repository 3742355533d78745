// Stand-in for the castlabs PRESTOplay SDK (com.castlabs.*), which no registry serves: a plain player
// that the project's player code drives; it moves through its states and reports position and duration.
package com.castlabs.android.drm;

import java.util.EnumMap;
import java.util.Map;

public final class DrmTodayConfiguration {
    public static final Map<Drm, String> DRMTODAY_ONBOARD_PATHS = new EnumMap<>(Drm.class);

    public final String url;
    public final String userId;
    public final String sessionId;
    public final String merchant;
    public final String assetId;
    public final Drm drm;
    public final String authToken;
    public final boolean drmTodayMobile;
    public final String drmTodayMobileUrl;

    private DrmTodayConfiguration(Builder b) {
        url = b.url;
        userId = b.userId;
        sessionId = b.sessionId;
        merchant = b.merchant;
        assetId = b.assetId;
        drm = b.drm;
        authToken = b.authToken;
        drmTodayMobile = b.drmTodayMobile;
        drmTodayMobileUrl = b.drmTodayMobileUrl;
    }

    public static final class Builder {
        private final String url;
        private final String userId;
        private final String sessionId;
        private final String merchant;
        private final String assetId;
        private final Drm drm;
        private String authToken;
        private boolean drmTodayMobile;
        private String drmTodayMobileUrl;

        public Builder(String url, String userId, String sessionId, String merchant, String assetId, Drm drm) {
            this.url = url;
            this.userId = userId;
            this.sessionId = sessionId;
            this.merchant = merchant;
            this.assetId = assetId;
            this.drm = drm;
        }

        public Builder authToken(String authToken) {
            this.authToken = authToken;
            return this;
        }

        public Builder drmTodayMobile(boolean drmTodayMobile) {
            this.drmTodayMobile = drmTodayMobile;
            return this;
        }

        public Builder drmTodayMobileUrl(String drmTodayMobileUrl) {
            this.drmTodayMobileUrl = drmTodayMobileUrl;
            return this;
        }

        public DrmTodayConfiguration get() {
            return new DrmTodayConfiguration(this);
        }
    }
}
