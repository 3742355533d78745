/*
 * Gets the user's terms from UserDataSource.getTerms and returns that Observable of Result without
 * changing it. No parameters or setup steps are needed before getRawObservable.
 */
package dk.tv2.ovp.core.usecase.terms;

import com.amatkivskiy.result.Result;

import dk.tv2.ovp.core.datasource.user.UserDataSource;
import dk.tv2.ovp.core.model.terms.Terms;
import dk.tv2.ovp.core.usecase.UseCase;
import dk.tv2.ovp.core.usecase.executors.PostExecutionThread;
import dk.tv2.ovp.core.usecase.executors.ThreadExecutor;

import io.reactivex.Observable;

public class GetUserTermsUseCase extends UseCase<Terms, Throwable> {

    UserDataSource userDataSource;

    public GetUserTermsUseCase(ThreadExecutor threadExecutor,
                               PostExecutionThread postExecutionThread,
                               UserDataSource userDataSource) {
        super(threadExecutor, postExecutionThread);

        this.userDataSource = userDataSource;
    }

    @Override
    public Observable<Result<Terms, Throwable>> getRawObservable() {
        return userDataSource.getTerms();
    }
}
