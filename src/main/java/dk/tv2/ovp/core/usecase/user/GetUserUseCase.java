/*
 * Loads the current user through the user data source; the two executors are handed to the UseCase
 * constructor and are not used here.
 */
package dk.tv2.ovp.core.usecase.user;

import com.amatkivskiy.result.Result;

import dk.tv2.ovp.core.datasource.user.UserDataSource;
import dk.tv2.ovp.core.model.User;
import dk.tv2.ovp.core.usecase.UseCase;
import dk.tv2.ovp.core.usecase.executors.PostExecutionThread;
import dk.tv2.ovp.core.usecase.executors.ThreadExecutor;

import io.reactivex.Observable;

public class GetUserUseCase extends UseCase<User, Throwable> {

    UserDataSource userDataSource;

    public GetUserUseCase(
            ThreadExecutor threadExecutor,
            PostExecutionThread postExecutionThread,
            UserDataSource userDataSource) {
        super(threadExecutor, postExecutionThread);
        this.userDataSource = userDataSource;
    }

    @Override
    public Observable<Result<User, Throwable>> getRawObservable() {
        // The data source's Observable is returned as is, so failures arrive as Throwable values
        // inside Result.
        return userDataSource.getUser();
    }
}
