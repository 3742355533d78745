package dk.tv2.ovp.core.usecase;

import androidx.annotation.Nullable;

import com.amatkivskiy.result.Result;

import dk.tv2.ovp.core.usecase.executors.PostExecutionThread;
import dk.tv2.ovp.core.usecase.executors.ThreadExecutor;
import io.reactivex.Observable;

/**
 * Base of the library's use cases: each one exposes its data as a stream of Results. The executors
 * (either may be null) are kept for the subclasses.
 */
public abstract class UseCase<T, E> {

    @Nullable
    protected final ThreadExecutor threadExecutor;
    @Nullable
    protected final PostExecutionThread postExecutionThread;

    protected UseCase(@Nullable ThreadExecutor threadExecutor, @Nullable PostExecutionThread postExecutionThread) {
        this.threadExecutor = threadExecutor;
        this.postExecutionThread = postExecutionThread;
    }

    public abstract Observable<Result<T, E>> getRawObservable();
}
