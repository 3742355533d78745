/*
 * Gives the user's region as a stream of results, read from the user data source; the thread
 * executor and post-execution thread only go up to UseCase.
 */
package dk.tv2.ovp.core.usecase.user;

import com.amatkivskiy.result.Result;

import dk.tv2.ovp.core.datasource.user.UserDataSource;
import dk.tv2.ovp.core.model.UserRegion;
import dk.tv2.ovp.core.usecase.UseCase;
import dk.tv2.ovp.core.usecase.executors.PostExecutionThread;
import dk.tv2.ovp.core.usecase.executors.ThreadExecutor;

import io.reactivex.Observable;

public class GetUserRegionUseCase extends UseCase<UserRegion, Throwable> {

    UserDataSource userDataSource;

    public GetUserRegionUseCase(
            ThreadExecutor threadExecutor,
            PostExecutionThread postExecutionThread,
            UserDataSource userDataSource) {
        super(threadExecutor, postExecutionThread);

        this.userDataSource = userDataSource;
    }

    @Override
    public Observable<Result<UserRegion, Throwable>> getRawObservable() {
        // A new stream is requested from the data source on each call, and its Result values pass
        // through without mapping.
        return userDataSource.getUserRegion();
    }
}
