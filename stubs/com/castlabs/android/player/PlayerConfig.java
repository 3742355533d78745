// Stand-in for the castlabs PRESTOplay SDK (com.castlabs.*), which no registry serves: a plain player
// that the project's player code drives; it moves through its states and reports position and duration.
package com.castlabs.android.player;

import com.castlabs.android.drm.DrmTodayConfiguration;

public final class PlayerConfig {
    public final String contentUrl;
    public final long positionUs;
    public final DrmTodayConfiguration drmConfiguration;
    public final boolean preservePlayerViewSurface;
    public final int contentType;

    private PlayerConfig(Builder b) {
        contentUrl = b.contentUrl;
        positionUs = b.positionUs;
        drmConfiguration = b.drmConfiguration;
        preservePlayerViewSurface = b.preservePlayerViewSurface;
        contentType = b.contentType;
    }

    public static final class Builder {
        private final String contentUrl;
        private long positionUs;
        private DrmTodayConfiguration drmConfiguration;
        private boolean preservePlayerViewSurface;
        private int contentType = -1;

        public Builder(String contentUrl) {
            this.contentUrl = contentUrl;
        }

        public Builder positionUs(long positionUs) {
            this.positionUs = positionUs;
            return this;
        }

        public Builder drmConfiguration(DrmTodayConfiguration drmConfiguration) {
            this.drmConfiguration = drmConfiguration;
            return this;
        }

        public Builder preservePlayerViewSurface(boolean preserve) {
            this.preservePlayerViewSurface = preserve;
            return this;
        }

        public Builder contentType(int contentType) {
            this.contentType = contentType;
            return this;
        }

        public PlayerConfig get() {
            return new PlayerConfig(this);
        }
    }
}
