/*
 * Wraps each item of an Observable in a successful Result and turns a terminating error into one
 * last failed Result, so subscribers get the outcome as data. After that failure item, the stream
 * completes instead of signalling an error.
 */
package dk.tv2.ovp.core.utils.rx;

import com.amatkivskiy.result.Result;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

public class ObservableToResult<T> implements ObservableTransformer<T, Result<T, Throwable>> {

    @Override
    public ObservableSource<Result<T, Throwable>> apply(Observable<T> upstream) {
        return upstream
                .map(new ToResultMapper<>())
                .onErrorReturn(new ErrorToResultMapper<>());
    }

    public static class ToResultMapper<T> implements Function<T, Result<T, Throwable>> {
        @Override
        public Result<T, Throwable> apply(T t) throws Exception {
            return Result.success(t);
        }
    }
}
