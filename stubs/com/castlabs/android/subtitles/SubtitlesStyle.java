// Stand-in for the castlabs PRESTOplay SDK (com.castlabs.*), which no registry serves: a plain player
// that the project's player code drives; it moves through its states and reports position and duration.
package com.castlabs.android.subtitles;

import android.content.Context;
import android.graphics.Typeface;

public final class SubtitlesStyle {
    public final int fontSize;
    public final int backgroundColor;
    public final int regionColor;
    public final Typeface typeface;

    private SubtitlesStyle(Builder b) {
        fontSize = b.fontSize;
        backgroundColor = b.backgroundColor;
        regionColor = b.regionColor;
        typeface = b.typeface;
    }

    public static final class Builder {
        private int fontSize;
        private int backgroundColor;
        private int regionColor;
        private Typeface typeface;

        private Builder() {
        }

        public static Builder create(Context context, boolean overrideDefaults) {
            return new Builder();
        }

        public Builder fontSize(int size, boolean override) {
            if (override) fontSize = size;
            return this;
        }

        public Builder backgroundColor(int color, boolean override) {
            if (override) backgroundColor = color;
            return this;
        }

        public Builder regionColor(int color, boolean override) {
            if (override) regionColor = color;
            return this;
        }

        public Builder typeface(Typeface typeface) {
            this.typeface = typeface;
            return this;
        }

        public SubtitlesStyle get() {
            return new SubtitlesStyle(this);
        }
    }
}
