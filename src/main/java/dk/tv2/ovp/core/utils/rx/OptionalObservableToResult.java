/*
 * Works the same way for a stream of Optional values, unwrapping each one into a successful
 * Result. An empty Optional becomes a success that holds null, so subscribers must check the
 * value. An error becomes one last failed Result followed by completion.
 */
package dk.tv2.ovp.core.utils.rx;

import com.amatkivskiy.result.Result;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

import solid.optional.Optional;

public class OptionalObservableToResult<T> implements ObservableTransformer<Optional<T>, Result<T, Throwable>> {

    @Override
    public ObservableSource<Result<T, Throwable>> apply(Observable<Optional<T>> upstream) {
        return upstream
                .map(new OptionalToResultMapper<>())
                .onErrorReturn(new ErrorToResultMapper<>());
    }

    public static class OptionalToResultMapper<T> implements Function<Optional<T>, Result<T, Throwable>> {
        @Override
        public Result<T, Throwable> apply(Optional<T> t) throws Exception {
            return Result.success(t.orNull());
        }
    }
}
