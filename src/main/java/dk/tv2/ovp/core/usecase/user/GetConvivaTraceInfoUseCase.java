/*
 * Supplies the current Conviva trace information by returning the user data source's stream
 * unchanged; the two executors only go to the UseCase constructor.
 */
package dk.tv2.ovp.core.usecase.user;

import com.amatkivskiy.result.Result;

import dk.tv2.ovp.core.datasource.user.UserDataSource;
import dk.tv2.ovp.core.model.ConvivaTraceInfo;
import dk.tv2.ovp.core.usecase.UseCase;
import dk.tv2.ovp.core.usecase.executors.PostExecutionThread;
import dk.tv2.ovp.core.usecase.executors.ThreadExecutor;

import io.reactivex.Observable;

/**
 * Use case that will fetch the current information for Conviva Trace.
 */
public class GetConvivaTraceInfoUseCase extends UseCase<ConvivaTraceInfo, Throwable> {

    UserDataSource userDataSource;

    public GetConvivaTraceInfoUseCase(
            ThreadExecutor threadExecutor,
            PostExecutionThread postExecutionThread,
            UserDataSource userDataSource) {
        super(threadExecutor, postExecutionThread);
        this.userDataSource = userDataSource;
    }

    @Override
    public Observable<Result<ConvivaTraceInfo, Throwable>> getRawObservable() {
        // No mapping or error handling happens here: success and Throwable failure both come from
        // the data source's Result stream as is.
        return userDataSource.getConvivaTraceInfo();
    }
}
