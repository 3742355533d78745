/*
 * Wraps a concurrency data source call that releases a lock described by paginated playback
 * metadata, as a use case whose result is a Boolean or a Throwable. Callers must set the metadata
 * with with(...) before the observable is built, or the null check in getRawObservable rejects the
 * call. The executor and post-execution thread go unchanged to the UseCase superclass.
 */
package dk.tv2.ovp.core.usecase.concurrency;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amatkivskiy.result.Result;

import dk.tv2.ovp.core.datasource.concurrency.ConcurrencyDataSource;
import dk.tv2.ovp.core.model.graphql.Paginated;
import dk.tv2.ovp.core.model.graphql.playback.PlaybackInfo;
import dk.tv2.ovp.core.usecase.UseCase;
import dk.tv2.ovp.core.usecase.executors.PostExecutionThread;
import dk.tv2.ovp.core.usecase.executors.ThreadExecutor;
import dk.tv2.ovp.core.utils.Preconditions;

import io.reactivex.Observable;

public class UnlockConcurrencyLockUseCase extends UseCase<Boolean, Throwable> {

    ConcurrencyDataSource concurrencyDataSource;
    /**
     * Set only through with, so it stays null until then; a later call to with replaces it.
     */
    Paginated<PlaybackInfo.Meta> concurrencyData;

    public UnlockConcurrencyLockUseCase(@Nullable ThreadExecutor threadExecutor,
                                        @Nullable PostExecutionThread postExecutionThread,
                                        ConcurrencyDataSource concurrencyDataSource) {
        super(threadExecutor, postExecutionThread);
        this.concurrencyDataSource = concurrencyDataSource;
    }

    public UnlockConcurrencyLockUseCase with(@NonNull Paginated<PlaybackInfo.Meta> concurrencyData) {
        Preconditions.checkNotNull(concurrencyData, "concurrencyData");
        this.concurrencyData = concurrencyData;
        return this;
    }

    @Override
    public Observable<Result<Boolean, Throwable>> getRawObservable() {
        // Checked again here because with may never have been called, so a null value is rejected
        // before the data source is reached.
        Preconditions.checkNotNull(concurrencyData, "concurrencyData");
        return concurrencyDataSource.unlockLock(concurrencyData);
    }
}
