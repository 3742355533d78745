package dk.tv2.ovp.core.datasource.concurrency;

import androidx.annotation.NonNull;

import com.amatkivskiy.result.Result;

import dk.tv2.ovp.core.model.LockTokens;
import dk.tv2.ovp.core.model.graphql.Paginated;
import dk.tv2.ovp.core.model.graphql.playback.PlaybackInfo;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

/**
 * Data source interface for an ovp concurrency.
 */

public interface ConcurrencyDataSource {

    /**
     * Method to handle playback info data of the currently playable player.
     * This method is responsible for lock update task initialization.
     *
     * @param metadata paginated with playback info returned when obtaining and instance of
     * the player.
     * @param unit time units used to count the interval.
     * @return Result observable with the lock tokens saved after each lock update.
     */
    Observable<Result<LockTokens, Throwable>> scheduleUpdateLock(@NonNull Paginated<PlaybackInfo.Meta> metadata, TimeUnit unit);

    /**
     * Method used for releasing the lock kept on the back-end side.
     *
     * @param metadata data returned along with the player telling us if user passed through the lock.
     * @return Result observable with boolean value indication if the call was successful.
     */
    Observable<Result<Boolean, Throwable>> unlockLock(@NonNull Paginated<PlaybackInfo.Meta> metadata);

    /**
     * Releases the lock at the given service URL with the given tokens, without reading playback
     * metadata.
     */
    Observable<Result<Boolean, Throwable>> unlockLock(@NonNull String serviceUrl, @NonNull LockTokens tokens);

    /**
     * Releases the lock from persistently stored data; the default implementation emits
     * success(false) when nothing is stored.
     */
    Observable<Result<Boolean, Throwable>> unlockWithSavedLock();
}
