package dk.tv2.newslibrary.listener;

/**
 * Receives the outcome of a section load, either success or failure.
 */
public interface ISectionLoadingCallback {
    /**
     * Loading of sections has succeeded.
     */
    void onSectionsLoaded();

    /**
     * Loading of sections has failed.
     */
    void onSectionsLoadingFailed();
}
