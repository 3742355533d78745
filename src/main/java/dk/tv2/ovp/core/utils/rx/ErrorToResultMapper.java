/*
 * Turns an upstream error into a failed Result, so a stream can emit the failure as an ordinary
 * item.
 */
package dk.tv2.ovp.core.utils.rx;

import com.amatkivskiy.result.Result;

import io.reactivex.functions.Function;

public class ErrorToResultMapper<T> implements Function<Throwable, Result<T, Throwable>> {

    @Override
    public Result<T, Throwable> apply(Throwable throwable) throws Exception {
        return Result.failure(throwable);
    }
}
