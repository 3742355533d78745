/*
 * Logs a user in with a name and password and yields the resulting tokens. Callers first store the
 * credentials with init, then the UseCase machinery asks getRawObservable for the login stream.
 */
package dk.tv2.ovp.core.usecase.user;

import androidx.annotation.NonNull;

import com.amatkivskiy.result.Result;

import dk.tv2.ovp.core.datasource.user.UserDataSource;
import dk.tv2.ovp.core.model.response.UserTokens;
import dk.tv2.ovp.core.usecase.UseCase;
import dk.tv2.ovp.core.usecase.executors.PostExecutionThread;
import dk.tv2.ovp.core.usecase.executors.ThreadExecutor;

import io.reactivex.Observable;

public class LoginUserUseCase extends UseCase<UserTokens, Throwable> {

    private UserDataSource userDataSource;
    private String userName;
    private String password;

    public LoginUserUseCase(
            ThreadExecutor threadExecutor,
            PostExecutionThread postExecutionThread,
            UserDataSource userDataSource) {
        super(threadExecutor, postExecutionThread);
        this.userDataSource = userDataSource;
    }

    /**
     * Must run before getRawObservable: until then both fields are null and would be passed to
     * login as null. Returns this so the call can be chained.
     */
    public LoginUserUseCase init(@NonNull String userName, @NonNull String password) {
        this.userName = userName;
        this.password = password;
        return this;
    }

    @Override
    public Observable<Result<UserTokens, Throwable>> getRawObservable() {
        // Reads the fields when the stream is requested, so a later init changes the credentials
        // used by later requests.
        return userDataSource.login(userName, password);
    }
}
