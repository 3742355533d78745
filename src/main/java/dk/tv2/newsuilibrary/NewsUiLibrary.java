package dk.tv2.newsuilibrary;

/**
 * Provides the builder for the UI library.
 */
public class NewsUiLibrary {
    /**
     * Created eagerly; only build() writes to it.
     */
    private static NewsUiLibrary sInstance = new NewsUiLibrary();

    /**
     * The builder that has been built, if any.
     */
    private Builder mBuilder;

    /**
     * @return the version name of the library.
     */
    public static String getLibraryVersion() {
        return "1.0.153-677fefc";
    }

    /**
     * Used to make {@link dk.tv2.newsuilibrary.NewsUiLibrary} initialization unified.
     */
    public static class Builder {

        /**
         * Initialize the {@link dk.tv2.newsuilibrary.NewsUiLibrary} with this builder.
         */
        public void build() {
            // The last call wins. Each build replaces the builder stored before it.
            sInstance.mBuilder = this;
        }
    }
}
