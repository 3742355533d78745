/*
 * Use case that calls the data source's unlockWithSavedLock, which takes no arguments, so unlike
 * UnlockConcurrencyLockUseCase it holds no playback metadata and needs no setup call before use.
 * The result is a Boolean or a Throwable.
 */
package dk.tv2.ovp.core.usecase.concurrency;

import androidx.annotation.Nullable;

import com.amatkivskiy.result.Result;

import dk.tv2.ovp.core.datasource.concurrency.ConcurrencyDataSource;
import dk.tv2.ovp.core.usecase.UseCase;
import dk.tv2.ovp.core.usecase.executors.PostExecutionThread;
import dk.tv2.ovp.core.usecase.executors.ThreadExecutor;

import io.reactivex.Observable;

public class UnlockConcurrencyWithSavedLockUseCase extends UseCase<Boolean, Throwable> {

    ConcurrencyDataSource concurrencyDataSource;

    public UnlockConcurrencyWithSavedLockUseCase(@Nullable ThreadExecutor threadExecutor,
                                                 @Nullable PostExecutionThread postExecutionThread,
                                                 ConcurrencyDataSource concurrencyDataSource) {
        super(threadExecutor, postExecutionThread);
        this.concurrencyDataSource = concurrencyDataSource;
    }

    @Override
    public Observable<Result<Boolean, Throwable>> getRawObservable() {
        // Reads no state of this object besides the data source, so repeated calls are
        // interchangeable.
        return concurrencyDataSource.unlockWithSavedLock();
    }
}
