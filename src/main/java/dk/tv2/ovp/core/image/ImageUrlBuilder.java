/*
 * Builds an image URL by adding optional height, width and fit query parameters to a base URL with
 * OkHttp's HttpUrl. The setters only store values; getUrl parses the base URL and writes the
 * parameters each time it is called.
 */
package dk.tv2.ovp.core.image;

import androidx.annotation.NonNull;

import dk.tv2.ovp.core.utils.Preconditions;

import okhttp3.HttpUrl;

public class ImageUrlBuilder {

    /**
     * -1 means unset, and getUrl then leaves that parameter out; any other value, including 0 or a
     * negative number, is written as it is.
     */
    private int height = -1;
    private int width = -1;
    private FitType fitType;
    private String initialUrl;

    private ImageUrlBuilder(@NonNull String initialUrl) {
        this.initialUrl = initialUrl;
    }

    public static ImageUrlBuilder newBuilder(@NonNull String initialUrl) {
        Preconditions.checkNotNull(initialUrl, "initialUrl");
        return new ImageUrlBuilder(initialUrl);
    }

    public ImageUrlBuilder height(int height) {
        this.height = height;
        return this;
    }

    public ImageUrlBuilder width(int width) {
        this.width = width;
        return this;
    }

    public ImageUrlBuilder fit(@NonNull FitType type) {
        Preconditions.checkNotNull(type, "type");
        this.fitType = type;
        return this;
    }

    public String getUrl() {
        // HttpUrl.parse returns null for text it cannot parse as http or https, and that is turned
        // into an IllegalArgumentException here.
        HttpUrl url = HttpUrl.parse(initialUrl);
        if (url == null)
            throw new IllegalArgumentException("'" + initialUrl + "' is invalid URL.");
        HttpUrl.Builder builder = url.newBuilder();

        // addQueryParameter appends rather than replaces, so an "h" already in the base URL
        // remains and a second one is added.
        if (height != -1) {
            builder.addQueryParameter("h", String.valueOf(height));
        }
        if (width != -1) {
            builder.addQueryParameter("w", String.valueOf(width));
        }
        if (fitType != null) {
            // Enum names become lowercase, for example FACE_AREA gives fit=face_area.
            builder.addQueryParameter("fit", fitType.name().toLowerCase());
        }
        return builder.toString();
    }
}
