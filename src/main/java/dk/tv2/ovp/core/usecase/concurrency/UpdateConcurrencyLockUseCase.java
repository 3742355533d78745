/*
 * Use case that asks the concurrency data source to schedule lock updates for a given set of
 * paginated playback metadata, emitting LockTokens or a Throwable. The metadata must be supplied
 * with with(...) before getRawObservable is called. The time unit defaults to seconds and changes
 * only through withTimeUnit, which is marked visible for testing. Both setters return this so they
 * can be chained.
 */
package dk.tv2.ovp.core.usecase.concurrency;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.amatkivskiy.result.Result;

import dk.tv2.ovp.core.datasource.concurrency.ConcurrencyDataSource;
import dk.tv2.ovp.core.model.LockTokens;
import dk.tv2.ovp.core.model.graphql.Paginated;
import dk.tv2.ovp.core.model.graphql.playback.PlaybackInfo;
import dk.tv2.ovp.core.usecase.UseCase;
import dk.tv2.ovp.core.usecase.executors.PostExecutionThread;
import dk.tv2.ovp.core.usecase.executors.ThreadExecutor;
import dk.tv2.ovp.core.utils.Preconditions;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class UpdateConcurrencyLockUseCase extends UseCase<LockTokens, Throwable> {

    ConcurrencyDataSource concurrencyDataSource;
    Paginated<PlaybackInfo.Meta> concurrencyData;
    /**
     * Passed unchanged to scheduleUpdateLock; only withTimeUnit overrides this default.
     */
    TimeUnit timeUnit = TimeUnit.SECONDS;

    public UpdateConcurrencyLockUseCase(@Nullable ThreadExecutor threadExecutor,
                                        @Nullable PostExecutionThread postExecutionThread,
                                        ConcurrencyDataSource concurrencyDataSource) {
        super(threadExecutor, postExecutionThread);
        this.concurrencyDataSource = concurrencyDataSource;
    }

    public UpdateConcurrencyLockUseCase with(@NonNull Paginated<PlaybackInfo.Meta> concurrencyData) {
        Preconditions.checkNotNull(concurrencyData, "concurrencyData");
        this.concurrencyData = concurrencyData;
        return this;
    }

    @VisibleForTesting
    public UpdateConcurrencyLockUseCase withTimeUnit(@NonNull TimeUnit timeUnit) {
        Preconditions.checkNotNull(timeUnit, "timeUnit");
        this.timeUnit = timeUnit;
        return this;
    }

    @Override
    public Observable<Result<LockTokens, Throwable>> getRawObservable() {
        // timeUnit needs no matching check, since it starts non-null and withTimeUnit rejects
        // null.
        Preconditions.checkNotNull(concurrencyData, "concurrencyData");
        return concurrencyDataSource.scheduleUpdateLock(concurrencyData, timeUnit);
    }
}
