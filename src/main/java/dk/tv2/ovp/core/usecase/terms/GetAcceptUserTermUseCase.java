/*
 * Sends a term acceptance through UserDataSource.acceptUserTerm and gives back the raw
 * ResponseBody in a Result. The term id and context platform are set together through with().
 * Without that call, the defaults of -1 and "play-android" are sent unchecked.
 */
package dk.tv2.ovp.core.usecase.terms;

import androidx.annotation.Nullable;

import com.amatkivskiy.result.Result;

import dk.tv2.ovp.core.datasource.user.UserDataSource;
import dk.tv2.ovp.core.usecase.UseCase;
import dk.tv2.ovp.core.usecase.executors.PostExecutionThread;
import dk.tv2.ovp.core.usecase.executors.ThreadExecutor;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

public class GetAcceptUserTermUseCase extends UseCase<ResponseBody, Throwable> {

    UserDataSource userDataSource;

    private int termId = -1;
    /**
     * Only used when with() is never called; with() always overwrites it.
     */
    private String contextPlatform = "play-android";

    public GetAcceptUserTermUseCase(@Nullable ThreadExecutor threadExecutor,
                                    @Nullable PostExecutionThread postExecutionThread,
                                    UserDataSource userDataSource) {
        super(threadExecutor, postExecutionThread);
        this.userDataSource = userDataSource;
    }

    /**
     * Sets both values at once, so a null contextPlatform replaces the default instead of keeping
     * it.
     */
    public GetAcceptUserTermUseCase with(int termId, @Nullable String contextPlatform) {
        this.termId = termId;
        this.contextPlatform = contextPlatform;

        return this;
    }

    @Override
    public Observable<Result<ResponseBody, Throwable>> getRawObservable() {
        // There is no check for the -1 default, so a missing with() call still reaches the data
        // source with term id -1.
        return userDataSource.acceptUserTerm(termId, contextPlatform);
    }
}
