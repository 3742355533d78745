/*
 * Result callback for loaded sport data, with a flag marking cached results.
 */
package dk.tv2.sport.listener;

import androidx.annotation.NonNull;

public interface SportEventLoadingCallback<T> {
    void onSportDataLoaded(@NonNull T data, boolean cached);

    void onSportDataLoadingFailed();
}
