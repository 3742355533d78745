/*
 * Refreshes the MPX token through the user data source and yields the updated user tokens; the
 * executors only reach the UseCase constructor.
 */
package dk.tv2.ovp.core.usecase.user;

import com.amatkivskiy.result.Result;

import dk.tv2.ovp.core.datasource.user.UserDataSource;
import dk.tv2.ovp.core.model.response.UserTokens;
import dk.tv2.ovp.core.usecase.UseCase;
import dk.tv2.ovp.core.usecase.executors.PostExecutionThread;
import dk.tv2.ovp.core.usecase.executors.ThreadExecutor;

import io.reactivex.Observable;

public class UpdateMpxTokenUseCase extends UseCase<UserTokens, Throwable> {

    UserDataSource userDataSource;

    public UpdateMpxTokenUseCase(
            ThreadExecutor threadExecutor,
            PostExecutionThread postExecutionThread,
            UserDataSource userDataSource) {
        super(threadExecutor, postExecutionThread);
        this.userDataSource = userDataSource;
    }

    @Override
    public Observable<Result<UserTokens, Throwable>> getRawObservable() {
        // No argument is passed: the data source alone decides which token to refresh, and its
        // Result stream is returned unchanged.
        return userDataSource.updateMpxToken();
    }
}
